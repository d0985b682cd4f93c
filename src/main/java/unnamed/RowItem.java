package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A run of text of an item, placed in an ItemRow. An item wider than its row is split into
 * several runs that share the item, and so its anchor.
 */
public class RowItem {

	/**
	 * The item this run belongs to; gives the anchor and the fonts
	 */
	public InputItem item;

	/**
	 * The text of this run
	 */
	private String text;

	public RowItem(InputItem item, String text) {
		this.item = item;
		this.text = text;
	}

	/**
	 * Called when this run starts a row; a run of text needs nothing then
	 */
	public void onAttach() {
	}

	/**
	 * Paints this run with its top left corner at x, y and returns its width
	 */
	public int paintAt(Graphics g, int x, int y, boolean focused) {
		item.getItemStyle().getTextFont(focused).drawString(g, text, x, y, Graphics.TOP | Graphics.LEFT);
		return getWidth();
	}

	/**
	 * Returns the width of this run, in pixels
	 */
	public int getWidth() {
		return item.getTextFont().stringWidth(text);
	}

	/**
	 * Takes off the head of this run that fits in a row of the given width where used pixels are
	 * taken, and returns it; null when nothing fits. At the start of a row at least one
	 * character goes, so the run always gets shorter.
	 */
	public RowItem split(int width, int used) {
		int n = text.length();
		while (n > 0 && used + item.getTextFont().stringWidth(text.substring(0, n)) > width) {
			n--;
		}
		if (n == 0 && used == 0) {
			n = 1;
		}
		if (n == 0) {
			return null;
		}
		RowItem head = new RowItem(item, text.substring(0, n));
		text = text.substring(n);
		return head;
	}
}
