/*
 * Shows items as a three-column grid with a label under each icon, and moves a selection on arrow
 * keys or taps. The selection sits in a static index, so it is shared by all instances. setItems
 * stores items and labels, counts rows and calls initScreen, which sizes from the first image and
 * builds the two animators; handleKey and the pointer methods read scrollAnimX, so setItems must
 * run before any input. Each move shifts the form scroll by row heights, then either requests a
 * repaint or resets and starts both animators and registers for ticks; getNextTickTime reads the
 * animators every 50 ms and unregisters once the horizontal one finishes.
 */
package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GridMenuScreen extends BaseScreen implements TickListener {
    /**
     * Static, so the selection outlives a single instance and can be read or set through the
     * static accessors.
     */
    private static int selectedIndex = 0;
    private Animator scrollAnimX;
    private Animator scrollAnimY;
    private int imageHeight;
    private int itemSpacing;
    private int scrollRangeY;
    private int slideX;
    private int slideY;
    private CarouselItem[] items;
    private boolean firstPaint = true;
    /**
     * Read by getNextTickTime, which negates both slide offsets when the last move was LEFT.
     */
    private int lastDirection;
    /**
     * {-1, -1} means no press was recorded, and onPointerReleased then ignores the release.
     */
    private int[] touchStart = {-1, -1};
    private int scrollState = -1;
    private boolean scrolling = false;
    public String labels[];
    public static int GAP = 5;
    /**
     * Static and rewritten by every computeSizes call, which getHeight makes each time it runs.
     */
    public static int itemHeight;
    public static int itemWidth;
    private int availHeight;
    private int rowY;
    /**
     * Rows needed for three items per row, rounded up: 7 items give 7 / 3 + 1 = 3.
     */
    private int rowCount = 0;
    /**
     * 1-based row of the current selection, compared with the new row to decide whether the form
     * scrolls.
     */
    private int currentRow = 1;
    private int imageWidth = 0;

    public GridMenuScreen() {
        // Integer division comes first, so a 30 px left margin gives 30 / 4 * 3 = 21, not 22.
        verticalPadding = GameMidlet.getLeftMargin() / 4 * 3;
    }

    /**
     * Needs items set and non-empty. The image height falls back to 100 when the first image's height
     * can't be read.
     */
    private void initScreen() {
        try {
            imageHeight = items[0].image.getHeight();
            // If reading the image fails, imageWidth keeps its previous value, 0 on first use.
            imageWidth = items[0].image.getWidth();
        } catch (Exception e) {
            imageHeight = 100;
        }
        // At least a third of the screen width: a 240 px screen with a 100 px image gives max(80,
        // 100) = 100.
        itemSpacing = Math.max(GameMidlet.getScreenWidth() / 3, imageWidth);
        scrollRangeY = imageHeight;

        scrollAnimX = new Animator(1, 100);
        scrollAnimY = new Animator(1, 100);
        // Gives both new animators their ranges right away, so isFinished can be asked before any
        // move.
        updateScrollers();
    }

    public final void handleKey(int keyCode, int action) {
        // Arrows are handled only once the horizontal animation has finished. Every other key goes to
        // the base screen.
        if ((action == Canvas.LEFT || action == Canvas.RIGHT || action == Canvas.DOWN || action == Canvas.UP) && scrollAnimX.isFinished()) {
            switch (action) {

                case Canvas.UP: {
                    lastDirection = Canvas.UP;
                    // One row up is three items back. Past the top, the keyCode goes to the base
                    // screen and the selection is clamped to 0.
                    selectedIndex -= 3;
                    if (selectedIndex < 0) {
                        super.handleKey(keyCode, action);
                        selectedIndex = 0;
                    } else {
                        form.scrollBy(-itemHeight);
                    }

                    System.out.println(" up selected :" + selectedIndex);

                    // While a scroll is flagged, only a repaint is requested; otherwise the
                    // animators are reset and started again.
                    if (scrolling) {
                        GameMidlet.getCurrentScreen().gameView.requestRepaint();
                    } else {
                        updateScrollers();
                        startScroll();
                    }
                    // 1-based row of the selection, three items per row
                    currentRow = (selectedIndex + 1) / 3 + ((1 + selectedIndex) % 3 > 0 ? 1 : 0);


                    break;
                }

                case Canvas.LEFT: {
                    lastDirection = Canvas.LEFT;
                    // Wraps from the first item to the last.
                    selectedIndex = (selectedIndex == 0) ? items.length - 1 : selectedIndex - 1;
                    int row = 0;
                    // Index 5 gives row 6 / 3 + 0 = 2. Wrapping onto the last item in the last row
                    // scrolls down by all rows less half a row; any other change of row scrolls up
                    // one row.
                    if ((row = (selectedIndex + 1) / 3 + ((selectedIndex + 1) % 3 > 0 ? 1 : 0)) == rowCount && selectedIndex == items.length - 1) {
                        form.scrollBy((itemHeight * rowCount) - (itemHeight / 2));
                    } else if (currentRow != row) {
                        form.scrollBy(-itemHeight);
                    }
                    currentRow = row;

                    if (scrolling) {
                        GameMidlet.getCurrentScreen().gameView.requestRepaint();
                    } else {
                        updateScrollers();
                        startScroll();
                    }
                    break;
                }

                case Canvas.RIGHT: {
                    lastDirection = Canvas.RIGHT;
                    // Wraps from the last item back to index 0.
                    selectedIndex = (selectedIndex + 1) % items.length;
                    int row = (selectedIndex + 1) / 3 + ((selectedIndex + 1) % 3 > 0 ? 1 : 0);

                    // Wrapping to the first item scrolls back by the whole grid height. Otherwise
                    // the form scrolls down one row only on a row change with less than one and a
                    // half rows left below the new row: availHeight 300, itemHeight 100 and row 2
                    // leave 100 < 150, so it scrolls.
                    if (selectedIndex == 0) {
                        form.scrollBy(-1 * (rowCount * itemHeight));
                    } else if (availHeight - (itemHeight * row) < (itemHeight * 3 / 2) && currentRow != row) {
                        form.scrollBy(itemHeight);
                    }
                    currentRow = row;
                    if (scrolling) {
                        GameMidlet.getCurrentScreen().gameView.requestRepaint();
                    } else {
                        updateScrollers();
                        startScroll();
                    }
                    break;
                }

                case Canvas.DOWN: {
                    lastDirection = Canvas.DOWN;

                    // Adding four and subtracting one at the end moves three items, one row, while
                    // the row is worked out from the 1-based position: index 2 becomes 6, row 6 /
                    // 3 = 2, and the selection ends at index 5.
                    selectedIndex += 4;
                    System.out.println(" down selected :" + selectedIndex);
                    int row = selectedIndex / 3 + (selectedIndex % 3 > 0 ? 1 : 0);
                    System.out.println("Row Index :" + row);

                    // Past the last row, position 1 becomes index 0 after the final decrement and
                    // the form scrolls back to the top.
                    if (row > rowCount) {
                        selectedIndex = 1;
                        row = 1;
                        form.scrollBy(-1 * (rowCount * itemHeight));
                    } else if (row == rowCount) {
                        // On the last row, a position past the end is clamped to items.length, so
                        // the decrement selects the last item.
                        if (selectedIndex >= items.length) {
                            selectedIndex = items.length;
                            System.out.println(" ------- :" + selectedIndex);
                            form.scrollBy(itemHeight);
                        }
                    } else {
                        // The same one-and-a-half-row rule as RIGHT, but without checking for a
                        // row change.
                        if (availHeight - (itemHeight * row) < (itemHeight * 3 / 2)) {
                            form.scrollBy(itemHeight);
                        }
                    }
                    currentRow = row;
                    selectedIndex -= 1;

                    if (scrolling) {
                        GameMidlet.getCurrentScreen().gameView.requestRepaint();
                    } else {
                        updateScrollers();
                        startScroll();
                    }
                    break;
                }
            }

            return;
        }
        super.handleKey(keyCode, action);
    }

    public final void onPointerPressed(int x, int y) {
        // A press is recorded only while the horizontal animation is idle.
        if (scrollAnimX.isFinished()) {
            touchStart = new int[]{x, y};
        }
    }

    public final void onPointerReleased(int x) {
        if ((touchStart[0] != -1) && scrollAnimX.isFinished()) {
            int delta;
            // dragged right or left
            if ((delta = x - touchStart[0]) > getWidth() / 10) {
                handleKey(-4, Canvas.RIGHT);
            } else if (delta < -(getWidth() / 10)) {
                handleKey(-3, Canvas.LEFT);
                // tapped on the left third
            } else if (touchStart[0] < getWidth() / 3) {
                handleKey(-3, Canvas.LEFT);
                // tapped on the right third
            } else if (touchStart[0] > (getWidth() / 3) * 2) {
                handleKey(-4, Canvas.RIGHT);
            } else {
                handleKey(-5, Canvas.FIRE);
            }

        }
        // Cleared on every release, so a release with no recorded press does nothing.
        touchStart = new int[]{-1, -1};
    }

    private void updateScrollers() {
        // Both animators are set up again before each start, the horizontal one with itemSpacing
        // and the vertical one with scrollRangeY.
        scrollAnimX.setup(1, 500, itemSpacing, 0);
        scrollAnimY.setup(1, 500, scrollRangeY, 0);
    }

    public final void computeSizes() {
        // Vertical space left after the title bar, the larger of the header height and twice the
        // footer, and 4 px. Below 196 the row height is fixed at 65, which equals 195 / 3, so the
        // switch has no jump.
        availHeight = GameMidlet.getScreenHeight() - Math.max(MIDlet.headerHeight, BaseForm.gameView.footer.getHeight() * 2) - BaseForm.gameView.header.getHeight() - 4;
        if (availHeight <= 195) {
            itemHeight = 65;
        } else {
            itemHeight = availHeight / 3;
        }

        // Three columns share the width less five gaps: a 240 px screen gives (240 - 25) / 3 = 71.
        itemWidth = (GameMidlet.getScreenWidth() - 5 * GAP) / 3;
    }

    public final int getHeight() {
        // Recomputes the sizes on each call; with no items it reserves four rows, otherwise one
        // row more than rowCount.
        computeSizes();
        if (items == null) {
            return itemHeight * 4;
        } else {
            System.out.println(itemHeight * rowCount + itemHeight);
            return itemHeight * rowCount + itemHeight;
        }
    }

    public final void paint(Graphics g, int scrollOffset, int y, int limit) {
        System.out.println("scrolll >>>>" + scrollOffset);
        // contentY moves up as scrollOffset grows, and all rows are placed from it.
        contentY = topOffset + y + offsetY - scrollOffset;

        for (int i = 0; i < items.length; i++) {

            // Column i % 3 sets x and row i / 3 sets y. Each row is also raised by GAP times its
            // row number plus two, so row 0 starts 2 * GAP above contentY.
            int itemX = (i % 3) * itemWidth + ((i % 3) * GAP);
            rowY = contentY + ((i / 3) * itemHeight) - ((i / 3 + 2) * GAP);

            System.out.println(i + "y : " + contentY + " >>>>>>>>>>>" + rowY + " >>>>>>>itemHeight>>>>" + itemHeight);

            // An item without a selectedImage gets an empty Bitmap, so the highlight height and
            // the draw call still have a bitmap to use.
            Bitmap icon = items[i].selectedImage != null ? items[i].selectedImage : new Bitmap();
            CellStyle tStyle = MIDlet.secondaryStyle;

            TextFont font = tStyle.getTextFont(false);


            g.setColor(MIDlet.secondaryStyle.getTextColor(false));

            String strippedLabel = stripTags(labels[i]);
            int labelWidth = font.stringWidth(strippedLabel);

            // The label is drawn at textX + itemWidth / 2, so it sits half its width left of the
            // cell centre.
            int textX = itemX + (-labelWidth / 2);

            // Labels wider than the image width plus a quarter of the cell lose one character at a
            // time until the text plus "..." fits, then textX is recomputed from the shortened
            // width.
            if (labelWidth > imageWidth + itemWidth / 4) {
                while (font.stringWidth(strippedLabel) + font.stringWidth("...") > imageWidth + itemWidth / 4) {
                    strippedLabel = strippedLabel.substring(0, strippedLabel.length() - 1);
                }
                strippedLabel = strippedLabel.concat("...");
                textX = itemX + (-font.stringWidth(strippedLabel) / 2);
            }


            // The first paint highlights the selection even while an animation runs; after that,
            // only when focused or once the horizontal animation has finished.
            if (i == selectedIndex && (firstPaint || focused || scrollAnimX.isFinished())) {
                firstPaint = false;
                g.setColor(0xe51616);
                g.setStrokeStyle(Graphics.SOLID);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));

                // The box has the same width as the label limit and is centred on the cell. textX
                // drops below itemX once the label is at least 2 px wide, so the else branch
                // covers only narrower labels.
                if (itemX > textX) {
                    Painter.fillRect(g, itemX + (itemWidth / 2) - (imageWidth + itemWidth / 4) / 2, rowY + itemHeight / 6, imageWidth + itemWidth / 4, icon.getHeight() + itemHeight / 2, tStyle.getBackgroundColor(false), tStyle.getBackgroundColor(true));
                } else {
                    Painter.fillRect(g, textX, rowY + itemHeight / 6, imageWidth + itemWidth / 4, icon.getHeight() + itemHeight / 2, tStyle.getBackgroundColor(false), tStyle.getBackgroundColor(true));
                }

                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            }
            TextWidthCache.drawText(g, strippedLabel, textX + itemWidth / 2, rowY + itemHeight / 2 + itemHeight / 4, labelWidth, 0, MIDlet.secondaryStyle, false);
            icon.draw(g, itemX + itemWidth / 2, rowY + itemHeight / 2, Graphics.VCENTER | Graphics.HCENTER);


        }
        form.finishPaint();
        Painter.flush(g);
    }

    // removes <b> and <i> markup from a label
    private static String stripTags(String s) {
        return replaceAll(replaceAll(replaceAll(replaceAll(s, "<b>", ""), "</b>", ""), "<i>", ""), "</i>", "");
    }

    public static String replaceAll(String s, String target, String replacement) {
        StringBuffer buffer = new StringBuffer();
        int indexOf = s.indexOf(target);
        int start = 0;
        int length = target.length();
        // Search resumes after each match, so replacement text is never scanned again: "<b>a</b>"
        // with "<b>" removed gives "a</b>".
        for (; indexOf != -1; indexOf = s.indexOf(target, start)) {
            buffer.append(s.substring(start, indexOf)).append(replacement);
            start = indexOf + length;
        }
        // Appends the tail after the last match, or the whole string when there is no match.
        buffer.append(s.substring(start, s.length()));
        return buffer.toString();
    }


    public final void setItems(CarouselItem[] items, String menuTitles[]) {
        this.items = items;
        this.labels = menuTitles;
        // rowCount is counted before initScreen, and the key handlers and getHeight rely on it.
        rowCount = items.length / 3 + (items.length % 3 > 0 ? 1 : 0);
        initScreen();
    }

    /**
     * Ticks every 50 ms, negates both values for a left move, and unregisters once the horizontal
     * animator finishes.
     */
    public final long getNextTickTime() {
        long now = System.currentTimeMillis();
        slideX = scrollAnimX.getValue();
        slideY = scrollAnimY.getValue();
        if (lastDirection == Canvas.LEFT) {
            slideX *= -1;
            slideY *= -1;
        }

        if (scrollAnimX.isFinished()) {
            stopScroll();
        }
        GameMidlet.getCurrentScreen().gameView.requestRepaint();

        return now + 50;
    }

    private void startScroll() {
        // scrollState is reset to 0 only from values above -2.
        if (scrollState > -2) {
            scrollState = 0;
        }
        scrollAnimX.start();
        scrollAnimY.start();
        // Registers for ticks; getNextTickTime removes this listener when the horizontal animator
        // finishes.
        GameMidlet.getCurrentScreen().addTickListener(this);
    }

    private void stopScroll() {
        GameMidlet.getCurrentScreen().removeTickListener(this);
    }

    public final void onHidden() {
        super.onHidden();
        // Unregisters so that ticks stop while the screen is hidden.
        stopScroll();
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int selectedIndex) {
        GridMenuScreen.selectedIndex = selectedIndex;
    }
}
