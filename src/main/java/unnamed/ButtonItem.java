package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A label drawn as a button: a rounded panel like ButtonBox's, with the label in the middle
 */
public final class ButtonItem extends Widget {

	private static final int PADDING = 3;

	private String label;

	public ButtonItem(String label) {
		this.label = label;
	}

	public int getPreferredWidth() {
		return getStyleOfParent().getTextFont(false).stringWidth(label) + 4 * PADDING;
	}

	public int getPreferredHeight() {
		return getStyleOfParent().getFontHeight() + 2 * PADDING;
	}

	public void paintContent(Container parent, Graphics g, boolean focused, int x, int width, int y, int height, int itemIndex) {
		CellStyle style = getStyleOfParent();
		// Like a panel row, the button is filled only when focused, so its text stays readable.
		if (focused) {
			Painter.paintPanel(g, x, y, width, height, 5, 48, style.getBackgroundColor(true), style.getBackgroundColor(true),
					0x758bcd, 1, 0, 100, 0, 1);
		} else {
			g.setColor(0xc1c3c6);
			g.drawRoundRect(x, y, width - 1, height - 1, 5, 48);
		}
		TextFont font = style.getTextFont(focused);
		font.drawString(g, label, x + (width - font.stringWidth(label)) / 2, y + PADDING, Graphics.TOP | Graphics.LEFT);
	}
}
