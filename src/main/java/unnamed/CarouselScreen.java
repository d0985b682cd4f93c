/*
 * Shows a row of images that slides sideways around a selected entry, with that entry's label
 * drawn below the row. setItems must run first, since initLayout builds the animators that every
 * other method reads. Left and right keys, or taps and drags turned into them, move the static
 * selectedIndex and start a slide. The screen then registers as a tick listener, and each tick
 * copies the animator values into the slide offsets and repaints until the X animator finishes.
 */
package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CarouselScreen extends BaseScreen implements TickListener {
    private int imageHeight;
    private int swipeDirection;
    /**
     * Static, so the selection is shared by every instance and outlives a rebuilt screen.
     * getCurrentIndex exposes it, and setItems resets it to 0 when it no longer fits the new list.
     */
    private static int selectedIndex = 0;
    private Animator scrollAnimX;
    private Animator scrollAnimY;
    private int itemSpacing;
    private int scrollRangeY;
    private int slideX;
    private int slideY;
    private CarouselItem[] items;
    private boolean firstPaint = true;
    /**
     * A -1 in the first slot means no press was recorded, and onPointerReleased then ignores the
     * release.
     */
    private int[] touchDownPos = {-1, -1};
    private int pressedIndex = -1;
    private boolean touchActive = false;
    private String[] labels;

    public CarouselScreen() {
        // Integer division comes first. A left margin of 10 gives 10/4*3 = 6.
        this.verticalPadding = GameMidlet.getLeftMargin() / 4 * 3;
    }

    /**
     * Takes all sizes from the first item's selected image. If items is empty or that image is
     * null, the height falls back to 100 and the width stays 0.
     */
    private void initLayout() {
        int imageWidth = 0;
        try {
            this.imageHeight = this.items[0].selectedImage.getHeight();
            imageWidth = this.items[0].selectedImage.getWidth();
        } catch (Exception e) {
            this.imageHeight = 100;
        }

        // Spacing is a third of the screen or the image width, whichever is larger: a 240-wide
        // screen with a 96-wide image gives max(80, 96) = 96.
        this.itemSpacing = Math.max(GameMidlet.getScreenWidth() / 3, imageWidth);
        this.scrollRangeY = this.imageHeight;
        this.scrollAnimX = new Animator(1, 500);
        this.scrollAnimY = new Animator(1, 500);
        this.updateScrollers();
    }

    public final void handleKey(int keyCode, int action) {
        // Moves are accepted only after the previous slide has finished. A left or right press
        // during a slide, like any other key, goes to the base class.
        if ((action == Canvas.LEFT || action == Canvas.RIGHT) && this.scrollAnimX.isFinished()) {
            switch(action) {
                case Canvas.LEFT:
                    this.swipeDirection = Canvas.LEFT;
                    selectedIndex = selectedIndex == 0 ? this.items.length - 1 : selectedIndex - 1;
                    if (this.touchActive) {
                        GameMidlet.getCurrentScreen().gameView.requestRepaint();
                    } else {
                        this.updateScrollers();
                        this.startScroll();
                    }

                    return;
                case Canvas.RIGHT:
                    this.swipeDirection = Canvas.RIGHT;
                    selectedIndex = (selectedIndex + 1) % this.items.length;
                    if (this.touchActive) {
                        GameMidlet.getCurrentScreen().gameView.requestRepaint();
                    } else {
                        this.updateScrollers();
                        this.startScroll();
                    }
            }

        } else {
            super.handleKey(keyCode, action);
        }
    }

    public final void onPointerPressed(int x, int y) {
        if (this.scrollAnimX.isFinished()) {
            this.touchDownPos = new int[]{x, y};
        }

    }

    /**
     * Turns a press and release into a key move. With width 240 the drag threshold is 24, so a
     * drag from 100 to 130 gives RIGHT. Shorter drags count as taps judged by where the press
     * began: below 80 gives LEFT, above 160 gives RIGHT, and anything between gives FIRE, which
     * handleKey passes to the base class.
     */
    public final void onPointerReleased(int x) {
        if (this.touchDownPos[0] != -1 && this.scrollAnimX.isFinished()) {
            int dragDistance;
            if ((dragDistance = x - this.touchDownPos[0]) > this.getWidth() / 10) {
                this.handleKey(-4, Canvas.RIGHT);
            } else if (dragDistance < -(this.getWidth() / 10)) {
                this.handleKey(-3, Canvas.LEFT);
            } else if (this.touchDownPos[0] < this.getWidth() / 3) {
                this.handleKey(-3, Canvas.LEFT);
            } else if (this.touchDownPos[0] > this.getWidth() / 3 * 2) {
                this.handleKey(-4, Canvas.RIGHT);
            } else {
                this.handleKey(-5, Canvas.FIRE);
            }
        }

        this.touchDownPos = new int[]{-1, -1};
    }

    private void updateScrollers() {
        this.scrollAnimX.setup(1, 500, this.itemSpacing, 0);
        this.scrollAnimY.setup(1, 500, this.scrollRangeY, 0);
    }

    public final int getColumnCount() {
        return 1;
    }

    /**
     * top centres the image row between the content start and the soft-key bar. With screen height
     * 320, contentY 40, a 20-pixel bar and imageHeight 100, it is (320-40-20)/2+40-50 = 120. The
     * clip keeps items inside that row.
     */
    public final void paint(Graphics g, int scrollOffset, int y, int limit) {
        this.contentY = topOffset + y + titleHeight - scrollOffset;
        int top = (GameMidlet.getScreenHeight() - this.contentY - MIDlet.softKeyBarHeight) / 2 + this.contentY - this.imageHeight / 2;
        Painter.pushClip(g, GameMidlet.getLeftMargin() / 4, top, GameMidlet.getScreenWidth() - GameMidlet.getLeftMargin() / 4 - GameMidlet.getRightMargin() / 4, this.imageHeight);

        for(int i = 0; i < this.items.length; ++i) {
            // index walks the list starting at the selection, and slot turns the step into a
            // signed position around the centre. With 5 items, i = 0..4 gives slots 0, 1, 2, -2,
            // -1, so the last items wrap round to the left.
            int index = (selectedIndex + i) % this.items.length;
            int slot = (i + this.items.length / 2) % this.items.length - this.items.length / 2;
            int x = GameMidlet.getScreenWidth() / 2 + this.itemSpacing * slot + this.slideX;
            Bitmap image = this.items[index].image;
            // The selected image is shown for the centred item. firstPaint forces it on the first
            // draw only.
            if (index == selectedIndex && (this.firstPaint || focused || this.scrollAnimX.isFinished())) {
                image = this.items[index].selectedImage;
                this.firstPaint = false;
            }

            if (image != null && x + image.getWidth() > 0 && x < GameMidlet.getScreenWidth() && top + image.getHeight() > 0 && top < GameMidlet.getScreenHeight()) {
                image.draw(g, x, top + this.imageHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }

        Painter.popClip(g);
        g.setColor(MIDlet.primaryStyle.getTextColor(false));
        int labelWidth = measureLabelWidth(g, this.labels[selectedIndex]);
        int labelX = GameMidlet.getScreenWidth() / 2 - labelWidth / 2;
        TextWidthCache.drawText(g, this.labels[selectedIndex], labelX, top + this.imageHeight, labelWidth, 0, MIDlet.primaryStyle, false);
    }

    /**
     * Measures the text with the bold and italic tags removed and adds one pixel per style used,
     * so "<b>Hi</b>" measures as the width of "Hi" plus 1.
     */
    private static int measureLabelWidth(Graphics g, String label) {
        int extra = 0;
        if (label.indexOf("<b>") != -1) {
            ++extra;
        }

        if (label.indexOf("<i>") != -1) {
            ++extra;
        }

        String withoutBoldOpen = replaceMarkup(label, "<b>", "");
        String withoutBold = replaceMarkup(withoutBoldOpen, "</b>", "");
        String withoutItalicOpen = replaceMarkup(withoutBold, "<i>", "");
        String plain = replaceMarkup(withoutItalicOpen, "</i>", "");
        return g.getFont().stringWidth(plain) + extra;
    }

    /**
     * Replaces each occurrence of target left to right, resuming after each match so matches never
     * overlap. Removing "<b>" from "a<b>b<b>" yields "ab".
     */
    public static String replaceMarkup(String text, String target, String replacement) {
        StringBuffer buffer = new StringBuffer();
        int indexOf = text.indexOf(target);

        int start = 0;
        int length;
        for(length = target.length(); indexOf != -1; indexOf = text.indexOf(target, start)) {
            buffer.append(text.substring(start, indexOf)).append(replacement);
            start = indexOf + length;
        }

        buffer.append(text.substring(start, text.length()));
        return buffer.toString();
    }

    public final void setItems(CarouselItem[] items, String[] labels) {
        this.items = items;
        this.labels = labels;
        if (selectedIndex >= items.length) {
            selectedIndex = 0;
        }
        this.initLayout();
    }

    /**
     * Mirrors the offsets for a left move so the row slides the other way, and asks for the next
     * tick 50 milliseconds later. After the X animator finishes it unregisters, but this last tick
     * still repaints the final position.
     */
    public final long getNextTickTime() {
        long now = System.currentTimeMillis();
        this.slideX = this.scrollAnimX.getValue();
        this.slideY = this.scrollAnimY.getValue();
        if (this.swipeDirection == Canvas.LEFT) {
            this.slideX *= -1;
            this.slideY *= -1;
        }

        if (this.scrollAnimX.isFinished()) {
            this.stopScroll();
        }

        GameMidlet.getCurrentScreen().gameView.requestRepaint();
        return now + 50L;
    }

    private void startScroll() {
        if (this.pressedIndex > -2) {
            this.pressedIndex = 0;
        }

        this.scrollAnimX.start();
        this.scrollAnimY.start();
        GameMidlet.getCurrentScreen().addTickListener(this);
    }

    private void stopScroll() {
        GameMidlet.getCurrentScreen().removeTickListener(this);
    }

    /**
     * Unregisters so ticks stop once the screen is hidden, even in the middle of a slide.
     */
    public final void onHidden() {
        super.onHidden();
        this.stopScroll();
    }

    public static int getCurrentIndex() {
        return selectedIndex;
    }
}
