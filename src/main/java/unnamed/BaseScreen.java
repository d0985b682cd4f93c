package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A part of a form's column of content. It is also a Widget, so a panel can hold one.
 */
public class BaseScreen extends Widget {
    /**
     * The form that holds the part.
     */
    public ScreenBase form;
    public CellStyle style;
    public boolean focused;
    public boolean visible = true;
    public boolean enabled = true;
    public String text = "";
    public int paddingTop = 2, paddingBottom = 2, paddingLeft = 2, paddingRight = 2;
    public int marginLeft, marginRight;
    public int posX, posY, baseY;
    public int leftPad = 2, rightPad = 2, topPad = 2, bottomPad = 2;
    public int top, topOffset, rightReserve;
    public int verticalPadding;
    /**
     * The part's top on the screen at the last paint.
     */
    public int contentY;
    public int titleHeight, offsetY;

    public void reset() {
        focused = false;
    }

    public int getHeight() {
        return 0;
    }

    public int getWidth() {
        return form.getWidth();
    }

    public boolean isSelectable() {
        return visible && enabled;
    }

    /**
     * Up and Down leave the part, Fire opens what the form has selected.
     */
    public void handleKey(int keyCode, int action) {
        if (action == Canvas.UP || action == Canvas.DOWN) {
            form.moveFocus(action);
        } else if (action == Canvas.FIRE) {
            form.openSelected();
        }
    }

    /**
     * Paints the part with its top at y, less the scroll offset; limit is the lowest visible y.
     */
    public void paint(Graphics g, int scrollOffset, int y, int limit) {
    }

    public void onHidden() {
    }

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x) {
    }

    public final CellStyle getStyle() {
        if (style != null) {
            return style;
        }
        return parent != null ? parent.getStyleOfParent() : ScreenBase.defaultStyle;
    }

    public final TextFont getFont() {
        return getStyle().getTextFont(focused);
    }

    public final Context getContentArea() {
        return BaseForm.gameView.content;
    }

    public final void paintBackground(Graphics g, int x, int y, int width, int height) {
        // Filled only when focused, as a panel row is, so the text stays readable on the page.
        if (focused && getStyle().getBackgroundColor(focused) != 0) {
            g.setColor(getStyle().getBackgroundColor(focused));
            g.fillRect(x, y, width, height);
        }
        if (getStyle().getBorderColor(focused) != 0) {
            g.setColor(getStyle().getBorderColor(focused));
            g.drawRect(x, y, width - 1, height - 1);
        }
    }

    public int getPreferredWidth() {
        return getWidth();
    }

    public int getPreferredHeight() {
        return getHeight();
    }

    public void paintContent(Container parent, Graphics g, boolean focused, int x, int width, int y, int height, int itemIndex) {
        this.focused = focused;
        posX = x;
        paint(g, 0, y, y + height);
    }
}
