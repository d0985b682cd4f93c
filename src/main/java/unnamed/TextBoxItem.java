/*
 * Shows a block of text in a form, optionally with a bitmap pinned to its bottom right, and lets
 * the user edit the text in the phone's native TextBox. getHeight and paint both size the text
 * through TextWidthCache from availableWidth, less the bitmap's width when one is set. handleKey
 * switches the display to a new TextBox with this object as its command listener. commandAction
 * then copies the text back on OK and returns the display to the current screen. reset restores
 * the per-use fields from their default counterparts.
 */
package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

public final class TextBoxItem extends BaseScreen implements CommandListener
{
    public int displayMode = 4;
    public boolean focusable = false;
    public boolean defaultEditable = false;
    /**
     * useTextBox takes defaultEditable's value only at construction. reset() does not refresh it.
     */
    private boolean useTextBox = defaultEditable;
    /**
     * Lets isSelectable return true for an item that is not visible.
     */
    private boolean focusOnly = focusable;
    private Bitmap defaultFooterItem = null;
    /**
     * These initialisers copy the preceding fields once. Later changes to defaultFooterItem,
     * focusable or defaultWidth take effect only through reset().
     */
    private Bitmap footerItem = defaultFooterItem;
    private int constraints;
    private String title = "";
    /**
     * Character limit given to the TextBox, both at construction and through setMaxSize.
     */
    private int maxTextSize = 160;
    private String okLabel;
    private String cancelLabel;
    public int defaultWidth = -1;
    /**
     * A value of -1 means no limit; see availableWidth.
     */
    public int widthLimit = defaultWidth;
    private int minHeight = 0;
    private TextBox textBox;
    
    public TextBoxItem()
    {
        super();
        reset();
    }

    /**
     * A text box among a panel's children; Fire opens the phone's editor, titled with the key.
     */
    public TextBoxItem(PageScreen page, String key, boolean editable, int spacing)
    {
        // this() runs reset first, so the values set below replace the defaults instead of being
        // overwritten by them.
        this();
        form = page;
        useTextBox = editable;
        title = key;
    }
    
    public final void reset()
    {
        super.reset();

        this.focusOnly = focusable;
        footerItem = defaultFooterItem;
        this.widthLimit = defaultWidth;
        okLabel = Constants.OK_LABEL;
        cancelLabel = Constants.CANCEL_LABEL;
    }
    
    public final int getHeight()
    {
        // The value from measureText is used here as the text's height. Padding is added, and
        // minHeight is the lower bound.
        if (footerItem == null)
        {
            int textHeight = TextWidthCache.measureText(text, availableWidth()
                    - leftPad - rightPad, getStyle());

            // Without a footer the text gets the full inner width; text 20 high with top and
            // bottom pads of 2 gives 24, unless minHeight is larger.
            return Math.max(minHeight, textHeight + topPad + bottomPad);
        }

        int textHeight = TextWidthCache.measureText(text, availableWidth()
                - leftPad - rightPad - footerItem.getWidth(), getStyle());

        // With a footer the row is as tall as the taller of text and bitmap, so 20-pixel text
        // beside a 24-pixel bitmap with pads of 2 and 2 gives 28.
        return Math.max(minHeight, Math.max(textHeight, footerItem.getHeight())
                + topPad + bottomPad);
    }
    
    public final int availableWidth()
    {
        // Width from this item's left edge to the form's right edge, less rightReserve; a 240-wide
        // form with posX 10 and rightReserve 6 gives 224.
        int allowedWidth = (form.getWidth() - posX - rightReserve);

        // A widthLimit can only narrow the item: with 224 allowed, 100 gives 100, but 300 falls
        // back to 224.
        if (widthLimit > -1)
        {
            if (widthLimit <= allowedWidth)
            {
                return widthLimit;
            }
        }

        return allowedWidth;
    }
    
    public final void paint(Graphics g, int scrollOffset,
            int y, int limit)
    {
        // top is the text's screen position after scrolling, and the background starts bottomPad
        // above it.
        top = (topOffset + y + bottomPad - scrollOffset);

        paintBackground(g, posX, top - bottomPad, availableWidth(),
                getHeight());

        if (footerItem != null)
        {
            // The bitmap is anchored by its bottom-right corner at the bottom of the row, rightPad
            // in from the available width.
            footerItem.draw(g, availableWidth() - rightPad, top
                    + getHeight(), Graphics.RIGHT | Graphics.BOTTOM);

            TextWidthCache.drawText(g, text, leftPad + posX, top, availableWidth()
                    - footerItem.getWidth() - rightPad, 0, getStyle(), focused);
        }
        else
        {
            // Passing height 0 makes drawText measure the text itself.
            TextWidthCache.drawText(g, text, leftPad + posX, top,
                    availableWidth() - leftPad - rightPad, 0, getStyle(),
                    focused);
        }
    }
    
    public final boolean isSelectable()
    {
        // Either visible or focusOnly is enough, but a disabled item is never selectable.
        if ((visible || focusOnly) && enabled)
        {
            return true;
        }

        return false;
    }
    
    public final void handleKey(int keyCode, int action)
    {
        // Up and Down always go to the base handling. Other keys open the native editor only
        // when useTextBox is set.
        if (useTextBox && (action != Canvas.UP)
                && (action != Canvas.DOWN))
        {
            // A new TextBox is built on each such key press, starting from the current text, with
            // this item as its listener so that its commands arrive in commandAction.
            textBox = createTextBox(title, text, maxTextSize, constraints,
                    okLabel, Command.OK, cancelLabel, Command.BACK, this);
            Display.getDisplay(MIDlet.instance).setCurrent(textBox);
        }
        else
        {
            super.handleKey(keyCode, action);
        }
    }

    private static TextBox createTextBox(String title, String initialValue,
            int maxValueLength, int constraints, String saveLabel,
            int saveCommandType, String cancelLabel, int cancelCommandType,
            CommandListener listener)
    {
        TextBox newTextBox;
        newTextBox = new TextBox(title, initialValue, maxValueLength,
                constraints);
        Command saveCommand = new Command(saveLabel, saveCommandType,1);
        Command cancelCommand = new Command(cancelLabel, cancelCommandType,1);
        newTextBox.addCommand(cancelCommand);
        newTextBox.addCommand(saveCommand);
        newTextBox.setCommandListener(listener);
        newTextBox.setMaxSize(maxValueLength);
        return newTextBox;
    }
    
    public final void commandAction(Command c, Displayable item)
    {
        // Only a command of type OK keeps the edit, and any other command leaves text unchanged.
        // textBox is set only in handleKey, which must have opened the editor before this runs.
        if (c.getCommandType() == Command.OK)
        {
            text = textBox.getString();
        }
        
        // Both outcomes return the display to the current screen and redraw it.
        Display.getDisplay(MIDlet.instance).setCurrent(GameMidlet.getCurrentScreen());
        MIDlet.instance.redraw();
    }
}
