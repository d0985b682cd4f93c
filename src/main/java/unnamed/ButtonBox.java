/*
 * Builds a container holding one scrolling label, with fixed padding and margins and no spacing
 * between children; index and caption are only stored for other code to read. Its background
 * replaces the inherited flat fill with a rounded panel in the primary style's background colour,
 * and the border colour depends on focus.
 */
package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * A container holding a single label, drawn as a button
 */
public final class ButtonBox extends Container {
	
	public int index;
	public String caption;
	
	public ButtonBox(String lbl, int idx, String capt) {
		index = idx;
		caption = capt;
		children = new Widget[1];
		children[0] = new ScrollingLabel(lbl);
		children[0].setInsets(0, 0, 5, 0);
		setPadding(3, 3, 2, 2);
		setMargin(0, 1, 4, 4);
		spacing = 0;
	}
	
	/**
	 * Paints the background with a rounded effect
	 */
	public final void paintBackground(Graphics g, int x, int y, int w, int h) {
		int cornerWidth = 5, cornerHeight = 48;
		// Example: w of 140 gives 70 + 20 + 5 = 95, so the panel covers only part of the row.
		int panelWidth = w / 2 + w / 7 + 5;
		if (focused) {
			Painter.paintPanel(g, x, y, panelWidth, h, cornerWidth, cornerHeight, MIDlet.primaryStyle.getBackgroundColor(true), MIDlet.primaryStyle.getBackgroundColor(true), 0x758bcd, 1, 0, 100, 0, 1);
		} else {
			Painter.paintPanel(g, x, y, panelWidth, h, cornerWidth, cornerHeight, MIDlet.primaryStyle.getBackgroundColor(false), MIDlet.primaryStyle.getBackgroundColor(false), 0xc1c3c6, 1, 0, 100, 0, 1);
		}
	}
}
