package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images by key. A key put with a null image reads back as null.
 */
public final class ImageCache {
	private Hashtable images = new Hashtable();

	/**
	 * Loads the resource at path, scaled with Bitmap.scaleTo when w or h is non-zero (0 keeps the
	 * aspect ratio), and keeps it under key.
	 */
	public void store(String key, String path, int w, int h) {
		Image image = GameMidlet.loadImage(path);
		if (image != null && (w != 0 || h != 0)) {
			image = new Bitmap(image).scaleTo(w, h, 1).image;
		}
		put(key, image);
	}

	public Image get(String key) {
		return (Image) images.get(key);
	}

	public void put(String key, Image image) {
		if (image == null) {
			images.remove(key);
		} else {
			images.put(key, image);
		}
	}

	public void remove(String key) {
		images.remove(key);
	}

	/**
	 * A Bitmap of the cached image, or null when there is none.
	 */
	public Bitmap fetch(String key) {
		Image image = get(key);
		return image == null ? null : new Bitmap(image);
	}
}
