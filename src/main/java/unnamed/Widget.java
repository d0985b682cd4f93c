package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item to be rendered within a container
 */
abstract public class Widget {
	
	/**
	 * The top, bottom, left and right insets of the widget
	 */
	public int insetTop, insetBottom, insetLeft, insetRight;
	
	/**
	 * The widget's alignment
	 */
	public int alignment = Graphics.TOP | Graphics.LEFT;
	
	/**
	 * The measured, minimum and maximum size of the widget
	 */
	public int measuredSize, minSize, maxSize = -1;
	
	/**
	 * The priority of the widget for layout
	 */
	public int priority;
	
	/**
	 * The last painted position of the widget
	 */
	public int lastX, lastY, right, bottom;
	
	/**
	 * The parent container of the widget
	 */
	public Container parent;
	
	/**
	 * Set by ContentPanel: the width of a fixed-size widget (fixedWidth), and the share of the row
	 * width given to each other widget (shareWidth)
	 */
	public int fixedWidth, shareWidth;
	
	/**
	 * Space above the widget, added to the top inset when painting and measuring
	 */
	public int topGap;
	
	/**
	 * The preferred width from the last measure, without insets
	 */
	public int contentWidth;
	
	/**
	 * Returns the width of the widget
	 */
	abstract public int getPreferredWidth();
	
	/**
	 * Returns the height of the widget
	 */
	abstract public int getPreferredHeight();
	
	/**
	 * Performs operations when the widget is shown
	 */
	public void onShow() {
	}
	
	/**
	 * Paints the widget
	 */
	public final void paint(Container parentContainer, Graphics g, boolean focused, int x, int width, int y, int height, int itemIndex) {
		// Records the full slot before insets and alignment are applied.
		lastX = x; lastY = y; right = x + width; bottom = y + height;
		x += insetLeft;
		width -= insetLeft + insetRight;
		y += insetTop + topGap;
		height -= insetBottom + insetTop + topGap;
		// Only when the slot is taller than needed; BOTTOM is tested before VCENTER. Example: slot
		// 30, preferred 20: BOTTOM gives y+10 and height 20; VCENTER gives y+5 and height 25.
		if (height > getPreferredHeight()) {
			if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
				y += height - getPreferredHeight();
				height -= height - getPreferredHeight();
			} else if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
				y += (height - getPreferredHeight()) / 2;
				height -= (height - getPreferredHeight()) / 2;
			}
		}
		// RIGHT is tested before HCENTER; the default TOP|LEFT leaves the box unchanged.
		if (width > getPreferredWidth()) {
			if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
				x += width - getPreferredWidth();
				width -= width - getPreferredWidth();
			} else if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
				x += (width - getPreferredWidth()) / 2;
				width -= (width - getPreferredWidth()) / 2;
			}
		}
		paintContent(parentContainer, g, focused, x, width, y, height, itemIndex);
	}
	
	/**
	 * Paints content within the given bounds
	 */
	abstract public void paintContent(Container parent, Graphics g, boolean focused,
			int x, int width, int y, int height, int itemIndex);

	/**
	 * Measures the width of the widget within the available width
	 */
	public int measure(Container parent, int availableWidth) {
		// Preferred width plus the left and right insets.
		measuredSize = (contentWidth = getPreferredWidth()) + insetLeft + insetRight;
		measuredSize = Math.max(measuredSize, minSize);
		// -1 means no maximum.
		if (maxSize != -1) {
			measuredSize = Math.min(measuredSize, maxSize);
		}
		// Negative priority is all or nothing: the widget gets 0 if it does not fit. Others are
		// cut down to the available width.
		if (priority < 0) {
			if (measuredSize > availableWidth) {
				measuredSize = 0;
			}
		} else {
			measuredSize = Math.min(measuredSize, availableWidth);
		}
		return measuredSize;
	}
	
	/**
	 * Returns the inset of the requested side
	 */
	public final int getInset(int side) {
		// 0 to 3 are top, bottom, left, right; any other value gives 0.
		switch (side) {
		case 0:
			return insetTop;
		case 1:
			return insetBottom;
		case 2:
			return insetLeft;
		case 3:
			return insetRight;
		default:
			return 0;
		}
	}
	
	/**
	 * Returns the full height of the widget
	 */
	public final int getOuterHeight() {
		// Preferred height plus the top and bottom insets.
		return getPreferredHeight() + insetTop + insetBottom + topGap;
	}
	
	/**
	 * Sets the insets of the widget
	 */
	public final void setInsets(int top, int bottom, int left, int right) {
		insetTop = top;
		insetBottom = bottom;
		insetLeft = left;
		insetRight = right;
	}
	
	/**
	 * Handles any referenced cells being hidden
	 */
	public void onHide() {
	}
	
	/**
	 * Called by the parent container once its rows are laid out; does nothing by default
	 */
	public void onLaidOut() {
	}
	
	/**
	 * Gets the CellStyle being used for rendering
	 */
	public final CellStyle getStyleOfParent() {
		// parent must already be set by layout or setScreen.
		return parent.getStyleOfParent();
	}
}
