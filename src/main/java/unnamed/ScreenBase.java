/*
 * Keeps a form's parts in content, in column order. A part's top is the sum of the heights and
 * vertical padding of the parts before it, and painting shifts every part up by scrollOffset.
 * Input goes first to whichever overlay is open: an open message closes on any key or press, the
 * menu takes keys and presses, and otherwise the focused part takes keys while the part under the
 * pointer takes a press and its release. The two overlays are static parts shared by all such
 * forms, set through setOverlays before any form opens one; each form points them at itself when
 * it opens one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A form whose content is a column of parts. One part has the focus; the column scrolls when it is
 * taller than the screen. The popup menu and the message box are drawn over the parts.
 */
public class ScreenBase extends BaseForm {
    public static CellStyle defaultStyle;
    /**
     * The popup menu and the message box that every such form shows.
     */
    private static BaseScreen[] overlays;
    public BaseScreen focusedPart;
    public int scrollOffset;
    public int messageIcon;
    public Object effect;
    /**
     * Which overlay paints and takes input. overlays[0] must be a MenuScreen; overlays[1] is the
     * message box.
     */
    private boolean menuOpen;
    private boolean messageOpen;
    /**
     * Soft-key labels replaced by the message, put back when it closes.
     */
    private String savedLeftKey;
    private String savedRightKey;
    /**
     * The part that took the press, so the release goes to it even if the pointer has moved.
     */
    private BaseScreen pressedPart;
    /**
     * Column height from the last paint or refreshContent; scrollBy uses it to bound scrolling.
     */
    private int contentHeight;

    public ScreenBase(GameMidlet midlet) {
        super(midlet);
        content = new Vector();
    }

    public static void setOverlays(BaseScreen[] parts) {
        overlays = parts;
    }

    public final BaseScreen createPart(Class type, CellStyle partStyle) {
        BaseScreen part;
        try {
            // Needs a public no-argument constructor; any failure is rethrown as a
            // RuntimeException carrying its text.
            part = (BaseScreen) type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        part.form = this;
        part.style = partStyle;
        content.addElement(part);
        return part;
    }

    public final void clearPage() {
        // Parts get onHidden and overlays close before the parts are dropped.
        dispose();
        content.removeAllElements();
        focusedPart = null;
    }

    /**
     * Gives the part the focus and scrolls it into view.
     */
    public final void focusPart(BaseScreen part) {
        if (focusedPart != null) {
            focusedPart.focused = false;
        }
        focusedPart = part;
        part.focused = true;
        ensureVisible(partTop(part), part.getHeight());
    }

    public final void refreshContent() {
        contentHeight = partTop(null);
        GameMidlet.refreshScreen();
    }

    public void resetScroll() {
        scrollOffset = 0;
    }

    public void showPage() {
        closeOverlays();
        resetScroll();
    }

    public void dispose() {
        closeOverlays();
        for (int i = 0; i < content.size(); i++) {
            ((BaseScreen) content.elementAt(i)).onHidden();
        }
    }

    /**
     * Opens what the focused part has selected.
     */
    public void openSelected() {
    }

    public final void showMessage(String text, String leftKey, String rightKey, int icon) {
        BaseScreen box = overlays[1];
        box.form = this;
        box.focused = true;
        box.text = text;
        messageIcon = icon;
        // Saves the keys only when no message is open, so a second message still restores the keys
        // from before the first one.
        if (!messageOpen) {
            savedLeftKey = leftSoftKey;
            savedRightKey = rightSoftKey;
        }
        leftSoftKey = leftKey;
        rightSoftKey = rightKey;
        messageOpen = true;
        GameMidlet.refreshScreen();
    }

    public final void showMenu(TaggedCommand[] items) {
        MenuScreen menu = (MenuScreen) overlays[0];
        menu.form = this;
        menu.setCommands(items);
        menuOpen = true;
        GameMidlet.refreshScreen();
    }

    /**
     * Closes the popup menu and runs its selected command, then shows the form again.
     */
    public final void closeMenu() {
        menuOpen = false;
        // Runs the selected command, then passes this form's own name to openPage.
        runAction(((MenuScreen) overlays[0]).getSelectedCommand().commandId);
        game.uiManager.openPage(name, null);
    }

    private void closeOverlays() {
        menuOpen = false;
        if (messageOpen) {
            messageOpen = false;
            leftSoftKey = savedLeftKey;
            rightSoftKey = savedRightKey;
        }
    }

    public void handleKeyEvent(int raw, int action) {
        if (messageOpen) {
            // Any key only closes the message and is not passed on.
            closeOverlays();
        } else if (menuOpen) {
            // -7 closes the menu without running a command.
            if (action == -7) {
                menuOpen = false;
            } else {
                overlays[0].handleKey(raw, action);
            }
        } else if (focusedPart != null) {
            focusedPart.handleKey(raw, action);
        }
        GameMidlet.refreshScreen();
    }

    public void handlePointerPress(int x, int y) {
        if (messageOpen) {
            closeOverlays();
            return;
        }
        // While the menu is open, every press goes to it, wherever it lands.
        pressedPart = menuOpen ? overlays[0] : partAt(y);
        if (pressedPart != null) {
            pressedPart.onPointerPressed(x, y);
        }
    }

    public void handlePointerRelease(int x, int y) {
        if (pressedPart != null) {
            pressedPart.onPointerReleased(x);
            pressedPart = null;
        }
        GameMidlet.refreshScreen();
    }

    /**
     * Moves the focus to the next selectable part up or down, or scrolls when there is none.
     */
    public final void moveFocus(int direction) {
        if (menuOpen) {
            ((MenuScreen) overlays[0]).moveFocus(direction);
            return;
        }
        int step = direction == Canvas.UP ? -1 : 1;
        // Starts next to the focused part. With no focus, indexOf gives -1, so DOWN starts at
        // index 0 and UP finds nothing.
        for (int i = content.indexOf(focusedPart) + step; i >= 0 && i < content.size(); i += step) {
            BaseScreen part = (BaseScreen) content.elementAt(i);
            if (part.isSelectable()) {
                focusPart(part);
                return;
            }
        }
        // With no selectable part that way, scrolls a third of the view: a 300 px view scrolls 100
        // px, clamped by scrollBy.
        scrollBy(step * viewHeight() / 3);
    }

    public final void scrollBy(int delta) {
        // Clamps to 0 through contentHeight minus the view height; when the content is shorter
        // than the view, the bound is negative and max gives 0. With content 500, view 300 and
        // offset 150, a delta of +100 gives 200.
        scrollOffset = Math.max(0, Math.min(scrollOffset + delta, contentHeight - viewHeight()));
    }

    /**
     * Keeps the scroll offset within the content once a part has painted.
     */
    public final void finishPaint() {
        scrollBy(0);
    }

    public final void ensureVisible(int y, int height) {
        // Scrolls the least it can: a part starting above the view becomes the top, and one ending
        // below it is brought up to the bottom. min keeps the part's top in view, so a part taller
        // than the view shows its top.
        if (y < scrollOffset) {
            scrollOffset = y;
        } else if (y + height > scrollOffset + viewHeight()) {
            scrollOffset = Math.min(y, y + height - viewHeight());
        }
    }

    public final int getWidth() {
        return GameMidlet.getScreenWidth() - GameMidlet.getScrollbarWidthPx();
    }

    public final int viewHeight() {
        // Falls back to the screen height until the game view has a content height.
        return gameView != null && gameView.content.height > 0 ? gameView.content.height : GameMidlet.getScreenHeight();
    }

    /**
     * The part's offset in the column; with null, the height of the whole column.
     */
    public final int partTop(BaseScreen part) {
        int y = 0;
        // Stops at the part itself, so its own height is left out; null, or a part not in content,
        // gives the whole column.
        for (int i = 0; i < content.size() && content.elementAt(i) != part; i++) {
            BaseScreen p = (BaseScreen) content.elementAt(i);
            y += p.getHeight() + p.verticalPadding;
        }
        return y;
    }

    private BaseScreen partAt(int y) {
        // Searches from the bottom, so the first part whose on-screen top is at or above y is the
        // one holding y. A y above the first part returns null; gameView must be set.
        for (int i = content.size() - 1; i >= 0; i--) {
            BaseScreen part = (BaseScreen) content.elementAt(i);
            if (y >= gameView.content.y + partTop(part) - scrollOffset) {
                return part;
            }
        }
        return null;
    }

    public void paint(Graphics g, int width, int height, Context context) {
        int top = 0;
        for (int i = 0; i < content.size(); i++) {
            BaseScreen part = (BaseScreen) content.elementAt(i);
            // The limit passed is the bottom of the view.
            part.paint(g, scrollOffset, context.y + top, context.y + height);
            top += part.getHeight() + part.verticalPadding;
        }
        contentHeight = top;
        if (contentHeight > height) {
            GameMidlet.drawRightBarNormal(g, context.y, height);
            // Thumb position and length scale by view over content: content 600, view 300 and
            // offset 150 put the thumb 75 px down and make it 150 px long.
            GameMidlet.drawRightBarAccent(g, context.y + scrollOffset * height / contentHeight, height * height / contentHeight);
        }
        if (menuOpen) {
            // The menu's bottom rests on the view's bottom, and the message box is centred in the
            // view.
            overlays[0].paint(g, 0, context.y + height - overlays[0].getHeight(), context.y + height);
        }
        if (messageOpen) {
            overlays[1].paint(g, 0, context.y + (height - overlays[1].getHeight()) / 2, context.y + height);
        }
    }
}
