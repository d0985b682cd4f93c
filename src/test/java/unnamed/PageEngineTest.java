/*
 * Drives page navigation on the booted app: main menu, section changes, carousel, grid, popup
 * menu, messages, back history and scrolling. Most tests open a section of the shipped config,
 * while own() installs a small seven-section model whose menuMode picks the kind of menu. Helpers
 * read state from the current PageScreen and its focused CellScreen, and count pixels of a colour
 * inside the content area. restore runs after every test: it waits for late feed requests, resets
 * the config background that own() changes, and installs the config's first section again.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.AppHarness.*;
import static unnamed.BaseForm.gameView;

import com.veltenia.brochure.MIDlet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PageEngineTest {
    /**
     * Colours read from screenshots: the focused row's band, the icons and the text.
     */
    static final int FOCUS = 0x1E88A8, GREY = 0x808080, WHITE = 0xFFFFFF;

    @BeforeClass
    public static void start() throws Exception {
        boot();
    }

    @After
    public void restore() throws Exception {
        Thread.sleep(1000); // the last page's feed requests land on it, not on the next one
        MenuModel c = MIDlet.config;
        // Undoes own(), which clears the background image and sets both background colours dark.
        c.backgroundName = "71639.png";
        c.backgroundTopColor = c.backgroundBottomColor = WHITE;
        install(c, c.firstSection());
    }

    static void install(MenuModel m, Section s) throws Exception {
        PageScreen p = new PageScreen(MIDlet.instance, m, MIDlet.instance.loadingScreen, new ImageCache());
        // Holds the uiManager lock, so setting the page, adding the screen and opening it are not
        // interleaved with other code that locks the same object.
        synchronized (MIDlet.instance.uiManager) {
            // currentPage is set before the screen is added and the page opened.
            p.currentPage = s;
            MIDlet.instance.uiManager.addScreen(p);
            MIDlet.instance.uiManager.openPage("page", s.id);
        }
        idle();
    }

    // sections H (home), C (carousel), G (grid), S (selected, link page:T1), T0-T2; dark background for the grey icons
    static void own(int menuMode, String id) throws Exception {
        MenuModel m = new MenuModel();
        m.twoColumns = true;
        m.menuMode = menuMode;
        String[] t = {"H", "C", "G", "S", "T0", "T1", "T2"};
        for (int i = 0; i < t.length; i++) {
            Element[] e = new Element[3];
            for (int j = 0; j < 3; j++) {
                // Only section C's elements link to carousel targets, and only section G's to grid
                // targets. In both, element j points at section Tj.
                String link = i == 1 ? "pageCarousel:T" + j : i == 2 ? "pageGrid:T" + j : null;
                e[j] = new Element(new String[][] {{"image", "/71640.png"}, {"text", "Label"}}, link, null, -1, false, false, 12);
            }
            // Only section S, index 3, gets true as its first argument. Every section is given
            // "page:T1" and three elements.
            m.addSection(new Section(i == 3, "page:T1", "", t[i], "", false, e, null, "", 12));
        }
        // Dark background with no image, so the grey icons and white labels stand out in pixel
        // counts.
        MIDlet.config.backgroundName = null;
        MIDlet.config.backgroundTopColor = MIDlet.config.backgroundBottomColor = 0x101010;
        install(m, m.findSection(id));
    }

    static String sectionId() {
        return page().currentPage.id;
    }

    static CellScreen list() {
        return (CellScreen) page().focusedPart;
    }

    static int bottom() {
        Container row = list().getSelectedItem();
        // Screen y of the selected row's lower edge. With content.y 30, screenY 200, outer height
        // 40 and scrollOffset 50, this is 30 + 200 + 40 - 50 = 220.
        return gameView.content.y + row.screenY + row.getOuterHeight() - page().scrollOffset;
    }

    static int count(int colour, int top, int bottom) {
        int[] s = shot();
        int n = 0;
        // Counts only between the top of the content area and the footer, across the full screen
        // width, whatever top and bottom are passed.
        for (int y = Math.max(top, gameView.content.y); y < Math.min(bottom, gameView.footer.y); y++) {
            for (int x = 0; x < GameMidlet.getScreenWidth(); x++) {
                n += pixel(s, x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    static void drag(int from, int to) throws Exception {
        Screen screen = GameMidlet.getCurrentScreen();
        // Press and release at the same height, so only x changes; equal from and to make a tap.
        screen.pointerPressed(from, 100);
        screen.pointerReleased(to, 100);
        // Waits for any movement the drag starts before the test reads the new state.
        Thread.sleep(700);
    }

    static void move(int code) throws Exception {
        key(code);
        // Gives the carousel or grid time to finish moving after the key.
        Thread.sleep(600);
    }

    static void keys(int code, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            key(code);
        }
    }

    static void toLast() throws Exception {
        // At most nine presses, stopping once index 4 is selected, the index the main menu tests
        // treat as the last entry.
        for (int n = 0; n < 9 && list().selectedIndex < 4; n++) {
            key(DOWN);
        }
    }

    @Test
    public void homeShowsHelpAndOkOrFireOpensMainMenu() throws Exception {
        assertEquals("ins-876", sectionId());
        assertEquals("OK", page().leftSoftKey);
        assertTrue(count(WHITE, 0, 999) > 300);
        key(LSK);
        assertEquals("6623", sectionId());
        // Calls restore directly to return to the home page, so FIRE can be checked from the same
        // start as LSK.
        restore();
        key(FIRE);
        assertEquals("6623", sectionId());
    }

    @Test
    public void mainMenuEntriesTakeFocusInViewAndOpenTheirLink() throws Exception {
        open("6623");
        // For each step, checks that DOWN moved by at most one row, that the new row fits between
        // the content top and the footer, and that it is painted focused.
        for (int n = 0; n < 9 && list().selectedIndex < 4; n++) {
            int was = list().selectedIndex;
            key(DOWN);
            assertTrue(list().selectedIndex <= was + 1);
            int bottom = bottom(), top = bottom - list().getSelectedItem().getOuterHeight();
            assertTrue(top >= gameView.content.y && bottom <= gameView.footer.y);
            int[] s = shot();
            assertEquals(FOCUS, pixel(s, 100, top + 2));
            assertEquals(GREY, pixel(s, 16, top + 24));
            assertTrue(count(WHITE, top, bottom) > 120);
        }
        assertEquals(4, list().selectedIndex);
        assertTrue(page().scrollOffset > 0);
        // Six presses of UP are more than the four needed to get back from index 4.
        keys(UP, 6);
        assertEquals(0, list().selectedIndex);
        assertEquals(0, page().scrollOffset);
        key(FIRE);
        assertEquals("6619", sectionId());
    }

    @Test
    public void rightLeftAndEdgeTapsChangeSection() throws Exception {
        open("6619");
        key(RIGHT);
        assertEquals("6580", sectionId());
        key(LEFT);
        assertEquals("6619", sectionId());
        // Right edge of the content, left of the scrollbar; taps 4 pixels inside it and 3 pixels
        // from the left edge change section.
        int w = GameMidlet.getScreenWidth() - GameMidlet.getScrollbarWidthPx();
        drag(w - 4, w - 4);
        assertEquals("6580", sectionId());
        drag(3, 3);
        assertEquals("6619", sectionId());
    }

    @Test
    public void quitQuestionBackRestoresFocusAndScrollMenuKeyReturns() throws Exception {
        open("6623");
        assertEquals("Quit", page().rightSoftKey);
        key(RSK);
        // While the quit question is shown, DOWN selects nothing.
        key(DOWN);
        assertEquals(-1, list().selectedIndex);
        // A second RSK answers the question without ending the midlet.
        key(RSK);
        assertFalse(GameMidlet.exitRequested);
        toLast();
        int scroll = page().scrollOffset;
        key(FIRE);
        assertEquals("6622", sectionId());
        key(RSK);
        assertEquals("6623", sectionId());
        assertEquals(4, list().selectedIndex);
        // Back brings back both the selection and the scroll offset the main menu had before FIRE.
        assertEquals(scroll, page().scrollOffset);
        open("6580");
        key(LSK);
        assertEquals("6623", sectionId());
    }

    @Test
    public void carouselShowsItemsMovesAndFollowsTheSelection() throws Exception {
        own(1, "C");
        assertTrue(count(GREY, 0, 999) > 500 && count(WHITE, 0, 999) > 20);
        int i = CarouselScreen.getCurrentIndex();
        move(RIGHT);
        // Carousel indexes wrap over its three items.
        assertEquals((i + 1) % 3, CarouselScreen.getCurrentIndex());
        move(LEFT);
        assertEquals(i, CarouselScreen.getCurrentIndex());
        // A drag from x 60 to x 120 moves the selection one item forward, like RIGHT.
        drag(60, 120);
        assertEquals((i + 1) % 3, CarouselScreen.getCurrentIndex());
        key(FIRE);
        assertEquals("T" + (i + 1) % 3, sectionId());
    }

    @Test
    public void gridShowsItemsMovesAndFollowsTheSelection() throws Exception {
        own(1, "G");
        assertTrue(count(GREY, 0, 999) > 500 && count(WHITE, 0, 999) > 20);
        move(RIGHT);
        assertEquals(1, GridMenuScreen.getSelectedIndex());
        move(LEFT);
        move(LEFT);
        // Two LEFTs from 1 go to 0 and then wrap to 2.
        assertEquals(2, GridMenuScreen.getSelectedIndex());
        drag(120, 40);
        assertEquals(1, GridMenuScreen.getSelectedIndex());
        key(FIRE);
        assertEquals("T1", sectionId());
    }

    @Test
    public void popupMenuRunsTheChosenCommand() throws Exception {
        // Tagged commands shown in the popup that menuMode 2 gives, in this order.
        MIDlet.instance.mainMenuCommand = new TaggedCommand("Main Menu", 1);
        MIDlet.instance.helpCommand = new TaggedCommand("Help", 2);
        own(2, "T0");
        assertEquals("Menu", page().leftSoftKey);
        key(LSK);
        assertEquals("T0", sectionId());
        key(FIRE);
        assertEquals("C", sectionId());
        // LSK opens the popup again; DOWN then FIRE runs the second entry.
        key(LSK);
        key(DOWN);
        key(FIRE);
        assertEquals("H", sectionId());
    }

    @Test
    public void selectedSectionTopPartTakesFocusAndFollowsTheLink() throws Exception {
        own(1, "S");
        // Section S is the only one built with true as its first argument, and its page starts
        // with a ReadMoreItem.
        assertTrue(page().content.elementAt(0) instanceof ReadMoreItem);
        key(UP);
        assertTrue(page().focusedPart instanceof ReadMoreItem);
        key(DOWN);
        assertTrue(page().focusedPart instanceof CellScreen);
        key(UP);
        key(UP);
        assertTrue(page().focusedPart instanceof CellScreen);
        key(UP);
        key(FIRE);
        // FIRE on the ReadMoreItem follows the "page:T1" link given to the section.
        assertEquals("T1", sectionId());
    }

    @Test
    public void carouselAndGridShowAMissingFirstImageAndFewerItemsThanTheLastCarousel() throws Exception {
        own(1, "C");
        // Leaves the carousel at index 2 before it is replaced by one with a single item, so the
        // new carousel must cope with a stale index.
        for (int n = 0; n < 3 && CarouselScreen.getCurrentIndex() != 2; n++) {
            move(RIGHT);
        }
        MenuModel m = new MenuModel();
        for (int i = 0; i < 2; i++) {
            String link = i == 0 ? "pageCarousel:G" : "pageGrid:C";
            // An image path that is not expected to load; the labels must still be drawn.
            Element e = new Element(new String[][] {{"image", "/none.png"}, {"text", "Label"}}, link, null, -1, false, false, 12);
            m.addSection(new Section(false, null, "", i == 0 ? "C" : "G", "", false, new Element[] {e}, null, "", 12));
        }
        install(m, m.findSection("C"));
        assertTrue(count(WHITE, 0, 999) > 20);
        key(FIRE);
        assertEquals("G", sectionId());
        // Takes a screenshot so the grid is drawn with its missing image before FIRE.
        shot();
        key(FIRE);
        assertEquals("C", sectionId());
    }

    @Test
    public void messageShowsOverThePageUntilAKey() throws Exception {
        open("6623");
        // White count of the plain page, compared once the message is shown and again after it
        // closes.
        int plain = count(WHITE, 0, 999);
        synchronized (MIDlet.instance.uiManager) {
            page().showMessage("Sent", "OK", "Back", 0);
        }
        assertEquals("OK", page().leftSoftKey);
        assertTrue(count(WHITE, 0, 999) != plain);
        key(DOWN);
        // The key that closes the message does not also move the selection.
        assertEquals(-1, list().selectedIndex);
        assertEquals("Main Menu", page().leftSoftKey);
        assertEquals(plain, count(WHITE, 0, 999));
    }

    @Test
    public void backAtRootOfHistoryOpensMainMenuWhereLeftStays() throws Exception {
        open("6580");
        // With no page behind it in history, back opens the main menu.
        key(RSK);
        assertEquals("6623", sectionId());
        key(LEFT);
        assertEquals("6623", sectionId());
    }

    @Test
    public void downPastTheEndKeepsTheLastEntryInView() throws Exception {
        open("6623");
        toLast();
        keys(DOWN, 2);
        // Two presses past the last entry still leave it above the footer.
        assertTrue(bottom() <= gameView.footer.y);
    }

    @Test
    public void pageOpenedAfterBackStartsAtItsTop() throws Exception {
        open("6623");
        keys(DOWN, 5);
        key(FIRE);
        key(RSK);
        key(FIRE);
        // Reopening the page after back starts with no selection and no scroll, despite the five
        // DOWNs made before.
        assertEquals(-1, list().selectedIndex);
        assertEquals(0, page().scrollOffset);
    }
}
