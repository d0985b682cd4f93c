package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A widget showing one Bitmap, asked for at each paint through getBitmap()
 */
public class Cell extends Widget {

	public Bitmap bitmap;

	public Cell() {
	}

	public Cell(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Returns the bitmap to show; subclasses supply one that may change over time
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getPreferredWidth() {
		Bitmap current = getBitmap();
		return current == null ? 0 : current.getWidth();
	}

	public int getPreferredHeight() {
		Bitmap current = getBitmap();
		return current == null ? 0 : current.getHeight();
	}

	public void paintContent(Container parent, Graphics g, boolean focused, int x, int width, int y, int height, int itemIndex) {
		Bitmap current = getBitmap();
		if (current != null) {
			Painter.pushClip(g, x, y, width, height);
			current.draw(g, x, y, Graphics.TOP | Graphics.LEFT);
			Painter.popClip(g);
		}
	}
}
