package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A container of child widgets
 */
public class Container {
	
	/**
	 * The margins of the container, in pixels 
	 */
	public int marginTop, marginBottom, marginLeft, marginRight;
	
	/**
	 * The padding of the container, in pixels
	 */
	public int paddingTop, paddingBottom, paddingLeft, paddingRight;
	
	/**
	 * The enabled state of the container
	 */
	private boolean enabled = true;
	
	/**
	 * The maximum and minimum height of the container
	 */
	private int maxHeight = -1, minHeight = -1;
	
	/**
	 * Whether this container has focus or not
	 */
	public boolean focused = false;
	
	/**
	 * The spacing between children in pixels
	 */
	public int spacing = 0;
	
	/**
	 * The child widgets of the container
	 */
	public Widget[] children;
	
	/**
	 * Widths from the last layout: one entry per child, and the last entry holds the leftover
	 * width, so the array needs one more entry than there are children.
	 */
	private int[] childSizes;
	
	/**
	 * The screen holding the container
	 */
	public CellScreen screen;
	
	/**
	 * Index of the last entry of childSizes, where layout stores the leftover width.
	 */
	private int remainderIndex;
	
	/**
	 * The CellStyle used for rendering
	 */
	public CellStyle style;
	
	/**
	 * The first index and the length of the run of children that is centred in the remaining width
	 */
	public int centredStart = 9999, centredLength = 0;
	
	/**
	 * The y position of the container on the screen
	 */
	public int screenY;

	/**
	 * Calls onShow() on all child widgets
	 */
	public final void onShow() {
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].onShow();
			}
		}
	}
	
	/**
	 * Paints the container to the graphics context
	 */
	public final void paint(CellScreen screen, Graphics g, int y, int itemIndex) {
		int x = marginLeft;
		int w = screen.form.getWidth() - marginRight - marginLeft;
		y += marginTop;
		// Focus needs the screen's selection to be this item, the screen to be focused and the
		// container enabled.
		focused = screen == null ? true : screen.selectedIndex == itemIndex && screen.focused && isSelectable();
		// The background covers the padding; the children below are clipped to the box inside it.
		Painter.pushClip(g, x, y, w, getContentHeight() + paddingBottom + paddingTop);
		paintBackground(g, x, y, w, getContentHeight() + paddingBottom + paddingTop);
		Painter.popClip(g);
		x += paddingLeft;
		y += paddingTop;
		Painter.pushClip(g, x, y, w - (paddingLeft + paddingRight), getContentHeight());
		paintChildren(g, x, y, getContentHeight(), itemIndex);
		Painter.popClip(g);
	}
	
	/**
	 * Paints the child widgets
	 */
	private void paintChildren(Graphics g, int x, int y, int height, int itemIndex) {
		if (children == null || childSizes == null) {
			return;
		}
		for (int i = 0; i < children.length; i++) {
			int width = childSizes[i];
			// A positive leftover is split in half: one half goes before the centred run and
			// one half after it, so the run is centred. Example: leftover 40, centredStart 1,
			// centredLength 2 shifts child 1 by 20 and child 3 by a further 20. The default
			// start of 9999 shifts nothing.
			if (childSizes[remainderIndex] > 0) {
				int remaining = childSizes[remainderIndex] / 2;
				if (centredStart == i) {
					x += remaining;
				}
				if (centredStart + centredLength == i) {
					x += remaining;
				}
			}
			// Every child must be non-null here; the width comes from the last layout.
			children[i].paint(this, g, focused && Screen.showFocus, x, width, y, height, itemIndex);
			x += width;
		}
	}
	
	/**
	 * Returns the height of the content, without padding and margins
	 */
	public final int getContentHeight() {
		// Before any layout, a set minimum height is used without asking the children.
		if (minHeight > 0 && childSizes == null) {
			return minHeight;
		}
		// With no children and no minimum this stays -1.
		int h = -1;
		for (int i = 0; i < children.length; i++) {
			h = Math.max(h, children[i].getOuterHeight());
		}
		// -1 means no limit. The maximum is applied last, so it wins if the two conflict.
		if (minHeight != -1) {
			h = Math.max(minHeight, h);
		}
		if (maxHeight != -1) {
			h = Math.min(maxHeight, h);
		}
		return h;
	}
	
	/**
	 * Gets the outer height of the container
	 */
	public final int getOuterHeight() {
		// Outer height: content plus vertical padding and margins.
		return getContentHeight() + marginTop + marginBottom + paddingTop + paddingBottom;
	}
	
	/**
	 * Sets the padding for the container
	 */
	public final void setPadding(int top, int bottom, int left, int right) {
		paddingTop = top;
		paddingBottom = bottom;
		paddingLeft = left;
		paddingRight = right;
	}
	
	/**
	 * Sets the margin for the container
	 */
	public final void setMargin(int top, int bottom, int left, int right) {
		marginTop = top;
		marginBottom = bottom;
		marginLeft = left;
		marginRight = right;
	}
	
	/**
	 * Paints the containers background
	 */
	public void paintBackground(Graphics g, int x, int y, int width, int height) {
		// A colour of 0 means "do not draw", so black cannot be used as a fill or border colour.
		if (focused) {
			if (getStyleOfParent().getBackgroundColor(true) != 0) {
				g.setColor(getStyleOfParent().getBackgroundColor(true));
				g.fillRect(x, y, width, height);
			}
			if (getStyleOfParent().getBorderColor(true) != 0) {
				g.setColor(getStyleOfParent().getBorderColor(true));
				g.drawRect(x, y, width - 1, height - 1);
			}
		} else {
			if (getStyleOfParent().getBackgroundColor(false) != 0) {
				g.setColor(getStyleOfParent().getBackgroundColor(false));
				g.fillRect(x, y, width, height);
			}
			if (getStyleOfParent().getBorderColor(false) != 0) {
				g.setColor(getStyleOfParent().getBorderColor(false));
				g.drawRect(x, y, width - 1, height - 1);
			}
		}
	}
	
	/**
	 * Paints the background and border of the container if it has focus
	 */
	public final void paintFrame(Graphics g, int x, int y, int width, int height) {
		// Same as paintBackground when focused, but nothing is drawn when unfocused.
		if (focused) {
			if (getStyleOfParent().getBackgroundColor(true) != 0) {
				g.setColor(getStyleOfParent().getBackgroundColor(true));
				g.fillRect(x, y, width, height);
			}
			if (getStyleOfParent().getBorderColor(true) != 0) {
				g.setColor(getStyleOfParent().getBorderColor(true));
				g.drawRect(x, y, width - 1, height - 1);
			}
		}
	}
	
	/**
	 * Returns the enabled state of the container
	 */
	public boolean isSelectable() {
		return enabled;
	}
	
	
	/**
	 * Lays out the child widgets within the given width according to their priorities
	 */
	public final void layout(int width, int[] sizes) {
		// The caller's array is kept. Values already in it act as minimum widths, because a
		// measured width only replaces a smaller one.
		this.childSizes = sizes;
		remainderIndex = childSizes.length - 1;
		// Higher-priority children are measured first, so they claim width first.
		int[] order = sortedChildIndices();
		int remaining = width - paddingLeft - paddingRight - marginLeft - marginRight;
		for (int i = 0; i < children.length; i++) {
			children[order[i]].parent = this;
			int size;
			if ((size = children[order[i]].measure(this, remaining)) > childSizes[order[i]]) {
				childSizes[order[i]] = size;
			}
			// No child gets more than the width still left.
			if (remaining - childSizes[order[i]] < 0) {
				childSizes[order[i]] = remaining;
			}
			remaining -= childSizes[order[i]];
		}
		// The leftover goes in the last entry; paintChildren uses it to centre the run
		// that starts at centredStart.
		childSizes[remainderIndex] = remaining;
		// This only acts when the widths overflowed, leaving remaining negative.
		distributeSlack(order, remaining);
	}
	
	/**
	 * Returns the child indices sorted by descending priority
	 */
	private int[] sortedChildIndices() {
		int[] order = new int[children.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		// Insertion sort on descending priority. The strict > keeps equal priorities in index
		// order.
		for (int i = 1; i < order.length; i++) {
			int key = order[i];
			int priority = children[key].priority;
			int j;
			for (j = i; j > 0 && priority > children[order[j - 1]].priority; j--) {
				order[j] = order[j - 1];
			}
			order[j] = key;
		}
		return order;
	}
	
	
	/**
	 * Shrinks the lowest priority children when the widths overflow
	 */
	private void distributeSlack(int[] order, int remaining) {
		// Overflow is taken from the lowest-priority children first. Example: overflow 10, the
		// last child 6 wide and the one before it 15 wide: they become 0 and 11.
		if (remaining < 0) {
			int slack = -remaining;
			for (int i = order.length - 1; i >= 0; i--) {
				if (childSizes[order[i]] <= 0)
					continue;
				if (childSizes[order[i]] > slack) {
					childSizes[order[i]] -= slack;
					slack = 0;
					// Ends the loop once the overflow is absorbed.
					i = -1;
				} else {
					slack -= childSizes[order[i]];
					childSizes[order[i]] = 0;
				}
			}
			// 0 when fully absorbed; otherwise minus the overflow that could not be absorbed.
			childSizes[remainderIndex] = -slack;
		}
	}
	
	/**
	 * Returns the Cell style of the container
	 */
	public final CellStyle getStyleOfParent() {
		// The container's own style overrides the screen's; without one, screen must be set.
		if (style != null) {
			return style;
		}
		return screen.getStyle();
	}
	
	/**
	 * Sets the screen of the container
	 */
	public final void setScreen(CellScreen cellScreen) {
		screen = cellScreen;
		// Children look up their style through parent, so it must be set before they paint.
		for (int i = 0; i < children.length; i++) {
			children[i].parent = this;
		}
	}
	
	/**
	 * Calls onHide() on all child widgets
	 */
	public final void onHide() {
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				children[i].onHide();
			}
		}
	}
	
	/**
	 * Calls onLaidOut() on all child widgets
	 */
	public final void onLaidOut() {
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				children[i].onLaidOut();
			}
		}
	}
	
	/**
	 * Updates the parent screen
	 */
	public final void updateScreen() {
		screen.updateRegion(screenY, getOuterHeight());
	}
}
