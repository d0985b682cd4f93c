package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * An item within a menu
 */
public final class MenuItem extends BaseScreen {
	
    /**
     * The minimum width, default alignment and default corner size of the item
     */
    public int defaultMinWidth = 0, defaultAlign = Graphics.LEFT, defaultCornerSize = 0;
    /**
     * defaultMinWidth, defaultAlign, defaultCornerSize, defaultExtraTop and defaultExtraBottom are
     * copied into these current values only in reset (the first three also here), so later
     * changes to them take effect on the next reset.
     */
    private int minWidth = defaultMinWidth;
    
    /**
     * The visible height up to which the item may be drawn
     */
    public int visibleLimit;

    /**
     * The width of this item in pixels
     */
    private int measuredWidth;

    /**
     * The current alignment of the item
     */
    public int align = defaultAlign;

    /**
     * The current corner size of the box around the item
     */
    private int cornerSize = defaultCornerSize;
    
    /**
     * The default extra space above and below the item in pixels
     */
    public int defaultExtraTop = 0, defaultExtraBottom = 0;
    
    /**
     * The current extra space above and below the item in pixels
     */
    public int extraTop;
    private int extraBottom;
    
    /**
     * Resets the item
     */
    public final void reset() {
    	super.reset();
        minWidth = defaultMinWidth;
        align = defaultAlign;
        cornerSize = defaultCornerSize;
        extraTop = defaultExtraTop;
        extraBottom = defaultExtraBottom;
    }
    
    /**
     * Returns the full height of the item in pixels
     */
    public final int getHeight() {
    	// An invisible item takes no height.
    	if (visible) {
    		return getFont().height + paddingTop + paddingBottom + extraTop + extraBottom;
    	}
    	return 0;
    }
    
    /**
     * Returns the width of the item in pixels, at least the minimum width
     */
    public final int getWidth() {
        // Example: text 50 wide, padding 4 + 4 and margins 2 + 2 give 50 + 10 + 8 + 4 = 72. The
        // minimum width wins if it is larger.
        measuredWidth = getFont().stringWidth(text) + 10 + paddingLeft + paddingRight + marginLeft + marginRight;
        if (minWidth > measuredWidth) {
            return minWidth;
        } else {
            return measuredWidth;
        }
    }

    /**
     * Sets the item's x position and base y position
     */
    public final void setPosition(int x, int y) {
    	posX = x;
        baseY = y;
    }
    
    /**
     * Draws the item at the specified y position
     */
    public final void paint(Graphics g, int scrollOffset, int y, int limit) {
        visibleLimit = limit;
        // Right alignment leaves a gap the size of the right margin.
        if (align == Graphics.HCENTER) {
        	posX = form.getWidth() / 2 - getWidth() / 2;
        } else if (align == Graphics.RIGHT) {
        	posX = form.getWidth() - GameMidlet.getRightMargin() - getWidth();
        } else {
        	posX += marginLeft;
        }
        // The scroll offset is subtracted to turn the item's position into a screen position.
        posY = baseY + y + extraTop - scrollOffset;
        // The box excludes the margins horizontally and the extra space vertically.
        paintItem(g, posX, posY, getWidth() - (marginLeft + marginRight), getHeight() - (extraBottom + extraTop));
        getFont().drawString(g, text, posX + getWidth() / 2, posY + paddingTop, Graphics.HCENTER | Graphics.TOP);
    }
	
    /**
     * Handles a key press: closes the popup menu, moves the focus or scrolls
     */
	public final void handleKey(int keyCode, int action) {
		if (action == -6 || (action == Canvas.FIRE && keyCode != Canvas.KEY_NUM5)) {
			form.closeMenu();
			return;
		} else if (action == Canvas.UP && keyCode != Canvas.KEY_NUM2) {
			form.moveFocus(Canvas.UP);
			return;
		} else if (action == Canvas.DOWN && keyCode != Canvas.KEY_NUM8) {
			// While the item's bottom is below the visible limit, Down scrolls a page
			// instead of leaving the item.
			if (posY + getHeight() - paddingTop - extraTop > visibleLimit && visible) {
				form.scrollBy(getContentArea().height);
				return;
			}
			form.moveFocus(Canvas.DOWN);	
		}
	}
	
	/**
	 * Closes the popup menu
	 */
	public final void handleRelease(int x, int y) {
		// Any release closes the popup menu.
		form.closeMenu();
	}
	
	/**
	 * Paints the box around the item
	 */
	public final void paintItem(Graphics g, int x, int y, int w, int h) {
		int background = getStyle().getBackgroundColor(focused);
		int border = getStyle().getBorderColor(focused);
		g.setColor(background);
		// The panel is skipped only when both background and border are 0.
		if (background != 0 || border != 0) {
			Painter.paintPanel(g, x, y, w, h, cornerSize, 48, background, background, border, 1, 0, 100, -1, 1);
		}
	}
}
