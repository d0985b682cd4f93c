package unnamed;

import javax.microedition.lcdui.Graphics;

/**
<p>
A label that can scroll its text when the text is wider than the label.
</p>
*/
public final class ScrollingLabel extends Widget implements TickListener
{
    public String text;
    private int overflow = 0;
    public int scrollOffset = 0; // the amount we shift the text by to the
                                 // left. This
    // is non-zero only when in the middle of
    // scrolling.
    public String displayText;
    private Animator scrollFrame;
    private FrameTimer scroller;
    public boolean scrolling;

    public ScrollingLabel(String text)
    {
        super();

        this.text = text;
        scrollFrame = new Animator(0, 1000);
        // A leading 800 ms frame, then scrollFrame, whose range measure() sets.
        scroller = new FrameTimer(new Animator[] {
                new Animator(2, 800, 0, 0), scrollFrame });
    }

    public final void onHide()
    {
        super.onHide();

        GameMidlet.getCurrentScreen().removeTickListener(this);

        // Resetting here means the next showing starts unscrolled and draws the truncated text.
        scrollOffset = 0;
        scrolling = false;
    }

    public final void onLaidOut()
    {
        super.onLaidOut();

        /*
         * Schedule a repeating refresh if and only if we have text that's too
         * wide to fit in the space that we're allowed.
         */
        if (insetLeft + insetRight + getPreferredWidth() > measuredSize)
        {
            GameMidlet.getCurrentScreen().addTickListener(this);
            scroller.start();
            // While scrolling is true, paintText draws the full text instead of the truncated
            // one.
            scrolling = true;
        }
    }

    public final int measure(Container assigningParent, int availableWidth)
    {
        int recommendedWidth = super.measure(assigningParent, availableWidth);
        int preferredWidth = insetLeft + insetRight + getPreferredWidth();
        if (preferredWidth > recommendedWidth)
        {
            // Truncates to the width left after padding and ends the text with "..".
            displayText = getStyleOfParent().getTextFont(true).truncateWithSuffix(text, recommendedWidth
                    - insetLeft - insetRight, "..");
            // Scrolls a third of the width past the hidden part. With preferred 180 and
            // recommended 120, overflow is 60 + 40 = 100, and setup gets 3000 and 100.
            overflow = preferredWidth - recommendedWidth;
            overflow += recommendedWidth / 3;
            scrollFrame.setup(0, overflow * 30, 0, overflow);
        }
        else
        {
            displayText = text;
        }

        return recommendedWidth;
    }

    /**
     * Called by a core class to ask listener of an upcoming tick to return the
     * time at which he wants to be woken up again.
     * 
     * @return long
     */
    public final long getNextTickTime()
    {
        long now = System.currentTimeMillis();

        // Restarts the sequence once it ends, so scrolling loops while the listener is registered.
        if (scroller.isFinished())
        {
            scroller.start();
        }
        scrollOffset = scroller.currentValue();

        parent.updateScreen();
        GameMidlet.refreshScreen();

        // Asks to be ticked again 100 ms after this call.
        return now + 100; // 0.1 seconds
    }

    public final int getPreferredWidth()
    {
        return getStyleOfParent().getTextFont(true).stringWidth(text);
    }

    public final void paintContent(Container parent,
            Graphics g, boolean focused, int x,
            int width, int y, int height, int itemIndex)
    {
        paintText(g, x, width, y, getStyleOfParent().getTextFont(focused));
    }

    private void paintText(Graphics g, int x,
            int width, int y, TextFont font)
    {
        if (text == null)
        {
            return;
        }

        // The clip keeps text shifted left by scrollOffset inside the label's column.
        Painter.pushClip(g, x, 0, width,
                GameMidlet.getScreenHeight());
        if (scrolling)
        {
            font.drawString(g, text, x - scrollOffset,
                    y, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            font.drawString(g, displayText, x - scrollOffset,
                    y, Graphics.TOP | Graphics.LEFT);
        }
        Painter.popClip(g);
    }

    public final int getPreferredHeight()
    {
        return parent.getStyleOfParent().getTextFont(true).height;
    }
}
