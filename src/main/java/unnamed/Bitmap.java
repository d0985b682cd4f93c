package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image that can be scaled and drawn; an empty Bitmap draws nothing and measures 0
 */
public final class Bitmap {

	public Image image;

	public Bitmap() {
	}

	public Bitmap(Image image) {
		this.image = image;
	}

	/**
	 * Scales the image, keeping its aspect ratio, so that it covers w by h (mode 0). A null image
	 * stays null.
	 */
	public static Image fit(Image img, int w, int h, int mode) {
		if (img == null) {
			return null;
		}
		Bitmap bitmap = new Bitmap(img);
		// The wider image is scaled to the height, the taller one to the width.
		if (img.getWidth() * h > img.getHeight() * w) {
			return bitmap.scaleTo(0, h, 1).image;
		}
		return bitmap.scaleTo(w, 0, 1).image;
	}

	/**
	 * Returns a copy scaled to w by h; 0 for one of them keeps the aspect ratio. Quality 1 averages
	 * the source pixels under each target pixel (weighted by alpha), 0 takes the nearest one.
	 */
	public Bitmap scaleTo(int w, int h, int quality) {
		int sw = image.getWidth(), sh = image.getHeight();
		if (w == 0) {
			w = sw * h / sh;
		}
		if (h == 0) {
			h = sh * w / sw;
		}
		int[] src = new int[sw * sh];
		image.getRGB(src, 0, sw, 0, 0, sw, sh);
		int[] dst = new int[w * h];
		for (int y = 0; y < h; y++) {
			int y0 = y * sh / h;
			int y1 = quality == 1 ? Math.max(y0 + 1, (y + 1) * sh / h) : y0 + 1;
			for (int x = 0; x < w; x++) {
				int x0 = x * sw / w;
				int x1 = quality == 1 ? Math.max(x0 + 1, (x + 1) * sw / w) : x0 + 1;
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int j = y0; j < y1; j++) {
					for (int i = x0; i < x1; i++) {
						int p = src[j * sw + i];
						int alpha = p >>> 24;
						a += alpha;
						r += (p >> 16 & 0xFF) * alpha;
						g += (p >> 8 & 0xFF) * alpha;
						b += (p & 0xFF) * alpha;
						n++;
					}
				}
				if (a > 0) {
					dst[y * w + x] = (a / n) << 24 | (r / a) << 16 | (g / a) << 8 | b / a;
				}
			}
		}
		return new Bitmap(Image.createRGBImage(dst, w, h, true));
	}

	public void draw(Graphics g, int x, int y, int anchor) {
		if (image != null) {
			g.drawImage(image, x, y, anchor);
		}
	}

	public int getWidth() {
		return image == null ? 0 : image.getWidth();
	}

	public int getHeight() {
		return image == null ? 0 : image.getHeight();
	}
}
