package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A part that shows a list of panel rows. Up and Down move over the rows that can be selected and
 * scroll through the rest.
 */
public class CellScreen extends BaseScreen {
    public int selectedIndex = -1;
    private Container[] rows = new Container[0];

    public final void setChildren(Container[] children) {
        rows = children;
        for (int i = 0; i < rows.length; i++) {
            rows[i].setScreen(this);
            rows[i].onShow();
        }
        rebuild();
        for (int i = 0; i < rows.length; i++) {
            rows[i].onLaidOut();
        }
    }

    /**
     * Lays the rows out again, for example once their content has arrived.
     */
    public final void rebuild() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].layout(getWidth(), new int[rows[i].children.length + 1]);
        }
    }

    /**
     * Selects the row; -1 selects none, and Down then goes to the first one that can be selected.
     */
    public final void selectIndex(int index) {
        selectedIndex = index;
    }

    public final Container getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < rows.length ? rows[selectedIndex] : null;
    }

    public final boolean isEmpty() {
        return rows.length == 0;
    }

    public final void reset() {
        super.reset();
        onHidden();
        rows = new Container[0];
        selectedIndex = -1;
    }

    public final void onHidden() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].onHide();
        }
    }

    public final boolean isSelectable() {
        return visible && rows.length > 0;
    }

    /**
     * Places the rows one below the other, as tall as they are now.
     */
    public final int getHeight() {
        int height = 0;
        for (int i = 0; i < rows.length; i++) {
            rows[i].screenY = height;
            height += rows[i].getOuterHeight();
        }
        return height;
    }

    public final void updateRegion(int y, int h) {
        GameMidlet.refreshScreen();
    }

    public final void paint(Graphics g, int scrollOffset, int y, int limit) {
        contentY = y - scrollOffset;
        getHeight();
        for (int i = 0; i < rows.length; i++) {
            int rowY = contentY + rows[i].screenY;
            if (rowY < limit && rowY + rows[i].getOuterHeight() > BaseForm.gameView.content.y) {
                rows[i].paint(this, g, rowY, i);
            }
        }
    }

    /**
     * Fire toggles a checkbox, edits a text box, or opens the selected row's link.
     */
    public void handleKey(int keyCode, int action) {
        if (action == Canvas.UP || action == Canvas.DOWN) {
            int step = action == Canvas.UP ? -1 : 1;
            int next = next(selectedIndex, step);
            int top = form.partTop(this);
            int viewTop = form.scrollOffset - top;
            int viewBottom = viewTop + form.viewHeight();
            boolean nextInView = next != -1 && (step > 0 ? rows[next].screenY < viewBottom
                    : rows[next].screenY + rows[next].getOuterHeight() > viewTop);
            boolean canScroll = step > 0 ? viewBottom < getHeight() : viewTop > 0;
            if (nextInView || (next != -1 && !canScroll)) {
                selectedIndex = next;
                form.ensureVisible(top + rows[next].screenY, rows[next].getOuterHeight());
            } else if (canScroll) {
                form.scrollBy(step * form.viewHeight() / 3);
            } else {
                form.moveFocus(action);
            }
        } else if (action == Canvas.FIRE && getSelectedItem() != null) {
            Widget[] children = getSelectedItem().children;
            for (int i = 0; i < children.length; i++) {
                if (children[i] instanceof ToggleItemBase) {
                    ((ToggleItemBase) children[i]).toggle();
                    return;
                } else if (children[i] instanceof TextBoxItem) {
                    ((TextBoxItem) children[i]).handleKey(keyCode, action);
                    return;
                }
            }
            form.openSelected();
        }
    }

    private int next(int from, int step) {
        for (int i = from + step; i >= 0 && i < rows.length; i += step) {
            if (rows[i].isSelectable()) {
                return i;
            }
        }
        return -1;
    }
}
