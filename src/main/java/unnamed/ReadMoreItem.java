package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The focusable top part of a selected section; the page handles its keys and follows the
 * section's link on Fire.
 */
public class ReadMoreItem extends BaseScreen {

    public ReadMoreItem() {
        text = Strings.readMore;
    }

    public final int getHeight() {
        return getFont().height + paddingTop + paddingBottom;
    }

    public final void paint(Graphics g, int scrollOffset, int y, int limit) {
        contentY = y - scrollOffset;
        paintBackground(g, 0, contentY, getWidth(), getHeight());
        getFont().drawString(g, text, getWidth() / 2, contentY + paddingTop, Graphics.HCENTER | Graphics.TOP);
    }
}
