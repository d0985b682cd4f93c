/*
 * Holds the popup menu's commands alongside a matching array of MenuItem entries, one per command,
 * with a selected index that wraps around when moved. setCommands has to run before the other
 * calls, because it builds the entries from the form and style this screen has at that moment and
 * resets the selection. paint stacks the entries top to bottom and marks the selected one focused.
 * Keys, pointer presses and releases go to the selected entry.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The popup menu: one entry for each command, drawn over the bottom of the form.
 */
public class MenuScreen extends BaseScreen {
    private TaggedCommand[] commands = new TaggedCommand[0];
    private MenuItem[] entries = new MenuItem[0];
    private int selected;

    public final void setCommands(TaggedCommand[] items) {
        commands = items;
        entries = new MenuItem[items.length];
        for (int i = 0; i < items.length; i++) {
            entries[i] = new MenuItem();
            // The entry copies form and style now, so form must already be set, as showMenu does
            // before calling this.
            entries[i].form = form;
            entries[i].style = style;
            entries[i].text = items[i].getLabel();
            entries[i].reset();
        }
        selected = 0;
    }

    public final TaggedCommand getSelectedCommand() {
        return commands[selected];
    }

    public final void moveFocus(int direction) {
        // Adding length - 1 steps back one place modulo the count: with 4 entries, UP from 0 gives
        // 3, and any other direction from 3 gives 0. With no entries the % throws
        // ArithmeticException.
        selected = (selected + (direction == Canvas.UP ? entries.length - 1 : 1)) % entries.length;
    }

    public final int getHeight() {
        int h = 0;
        for (int i = 0; i < entries.length; i++) {
            h += entries[i].getHeight();
        }
        return h;
    }

    public final void handleKey(int keyCode, int action) {
        entries[selected].handleKey(keyCode, action);
    }

    public final void onPointerPressed(int x, int y) {
        for (int i = 0; i < entries.length; i++) {
            // Keeps the highest index whose posY is at or above y; if y is less than every posY,
            // the selection stays as it was.
            if (y >= entries[i].posY) {
                selected = i;
            }
        }
    }

    public final void onPointerReleased(int x) {
        entries[selected].handleRelease(x, 0);
    }

    public final void paint(Graphics g, int scrollOffset, int y, int limit) {
        int offset = 0;
        for (int i = 0; i < entries.length; i++) {
            // Focus follows selected on each paint, and each entry sits at the running sum of the
            // heights above it: heights 12 and 14 put the third entry at offset 26.
            entries[i].focused = i == selected;
            entries[i].setPosition(0, offset);
            entries[i].paint(g, scrollOffset, y, limit);
            offset += entries[i].getHeight();
        }
    }
}
