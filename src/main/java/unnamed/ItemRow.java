package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A horizontal row in a MultipleItem. Has a vector of RowItems and provides
 * methods for aligning and painting them.
 * */

public final class ItemRow {

	// Container of items added to this row.
	private Vector items = new Vector();

	// Host responsible for painting this row.
	private RowHost host;

	public ItemRow(RowHost host) {

		this.host = host;
	}

	// Adds the given item to this row.
	public final void addItem(RowItem item) {

		if (item != null) {
			// onAttach is called only for the first item added to an empty row.
			if (items.size() == 0) {
				item.onAttach();
			}
			items.addElement(item);
		}
	}

	// Returns true if this row has any child items.
	public final boolean hasItems() {

		if (items.size() > 0)
			return true;
		return false;
	}

	/**
	 * Paints this row. Left, center or right aligns the contents based on the
	 * anchor of the first item in this row.
	 * 
	 * @param g The grahpics object
	 * @param y The top y coordinate
	 * */
	public final void paint(Graphics g, int x, int y, boolean focused) {

		// Alignment follows the first item's anchor, which must equal LEFT, HCENTER or RIGHT
		// exactly. Any other value, such as LEFT | TOP, paints nothing.
		if (items.size() != 0)
			if (((RowItem) items.elementAt(0)).item.anchor == Graphics.LEFT) {
				// left aligned
				paintLeft(g, x, y, focused);
			} else if (((RowItem) items.elementAt(0)).item.anchor == Graphics.HCENTER) {
				// center aligned
				paintCentered(g, x, y, focused);
			} else if (((RowItem) items.elementAt(0)).item.anchor == Graphics.RIGHT) {
				// right aligned
				paintRight(g, x, y, focused);
			}
	}

	private void paintLeft(Graphics g, int x, int y, boolean focused) {
		int itemX = x;
		for (int i = 0; i < items.size(); i++) {
			itemX += ((RowItem) items.elementAt(i)).paintAt(g, itemX, y, focused);
		}
	}

	private void paintCentered(Graphics g, int x, int y, boolean focused) {

		// center align the row based on the widget
		// For example, host width 240 and row width 100 start painting at x + 70.
		int itemX = x + ((host.width - totalWidth()) / 2);
		paintLeft(g, itemX, y, focused);
	}

	private void paintRight(Graphics g, int x, int y, boolean focused) {

		// right align the row based on the widget
		int itemX = host.width;
		// Walks from the last item backwards, so the last item ends flush with host.width.
		for (int i = items.size(); i > 0; i--) {
			itemX -= ((RowItem) items.elementAt(i - 1)).getWidth();
			((RowItem) items.elementAt(i - 1)).paintAt(g, itemX + x, y, focused);
		}
	}

	// Returns the total width of this row.
	private int totalWidth() {

		int total = 0;
		for (int i = 0; i < items.size(); i++)
			total += ((RowItem) items.elementAt(i)).getWidth();
		return total;
	}

	// Splits this row into rows no wider than the given width and adds them
	// to the vector. The items are removed from this row.
	public final void splitInto(Vector vector, int width) {

		// An empty row is passed through unchanged.
		if (items.size() == 0) {
			vector.addElement(this);
			return;
		}
		int usedWidth = 0;
		ItemRow newRow = new ItemRow(host);

		while (items.size() > 0) {

			RowItem nextItem = (RowItem) items.elementAt(0);
			int itemWidth = nextItem.getWidth();
			// The overflowing item stays at index 0 and the loop runs again on it, so split must
			// reduce its width for the loop to end.
			if (usedWidth + itemWidth > width) {
				newRow.addItem(nextItem.split(width, usedWidth));
				vector.addElement(newRow);
				newRow = new ItemRow(host);
				usedWidth = 0;
			} else {
				newRow.addItem(nextItem);
				items.removeElementAt(0);
				usedWidth += itemWidth;

				// The last row is added only once all items are consumed; full rows are added in
				// the overflow branch.
				if (items.size() == 0)
					vector.addElement(newRow);
			}
		}
	}
}
