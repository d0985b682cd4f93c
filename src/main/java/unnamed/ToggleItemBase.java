package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A checkbox, ticked when on
 */
public class ToggleItemBase extends Widget {

	public boolean on;

	/**
	 * The argument is the starting state
	 */
	public ToggleItemBase(boolean checked) {
		on = checked;
	}

	public void toggle() {
		on = !on;
	}

	public int getPreferredWidth() {
		return getStyleOfParent().getFontHeight();
	}

	public int getPreferredHeight() {
		return getStyleOfParent().getFontHeight();
	}

	public void paintContent(Container parent, Graphics g, boolean focused, int x, int width, int y, int height, int itemIndex) {
		drawItem(parent, g, focused, x, y, width, height, 0);
	}

	/**
	 * Draws the box in the text colour, as large as fits w by h. The box has no caption, so
	 * textOffset is not used.
	 */
	public void drawItem(Container c, Graphics g, boolean sel, int x, int y, int w, int h, int textOffset) {
		int side = Math.min(w, h) - 1;
		g.setColor(c.getStyleOfParent().getTextColor(sel));
		g.drawRect(x, y, side, side);
		if (on) {
			g.drawLine(x + 2, y + side / 2, x + side / 2, y + side - 2);
			g.drawLine(x + side / 2, y + side - 2, x + side - 2, y + 2);
		}
	}
}
