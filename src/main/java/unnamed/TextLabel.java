package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A Label of marked-up text (<b>, <br>, <nobr>), wrapped, measured and drawn through
 * TextWidthCache with the parent's CellStyle
 */
public final class TextLabel extends Label {

	private String text;

	public TextLabel(String text) {
		this.text = text;
	}

	/**
	 * The share of the row that the panel gave this label (shareWidth), less the insets
	 */
	public int getPreferredWidth() {
		return shareWidth - insetLeft - insetRight;
	}

	/**
	 * The height of the text wrapped to the width from the last layout, or before any layout to
	 * the preferred width
	 */
	public int getPreferredHeight() {
		int wrap = measuredSize > 0 ? measuredSize - insetLeft - insetRight : getPreferredWidth();
		return TextWidthCache.measureText(text, wrap, getStyleOfParent());
	}

	public void paintContent(Container parent, Graphics g, boolean focused, int x, int width, int y, int height, int itemIndex) {
		TextWidthCache.drawText(g, text, x, y, width, 0, getStyleOfParent(), focused);
	}
}
