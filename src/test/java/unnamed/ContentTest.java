/*
 * Runs the booted app end to end: each test builds or opens a page through AppHarness, then checks
 * widgets through their public fields and the screen through pixel counts on shot(). After each
 * test, restore registers a fresh page form on the app's config, opens section 6623 and removes
 * the registry entry for ID, so state from one test does not reach the next. The last few tests
 * call Cell, Bitmap and TextWidthCache directly on off-screen images.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.AppHarness.*;

import com.veltenia.brochure.MIDlet;
import java.lang.reflect.*;
import java.util.Vector;
import javax.microedition.lcdui.*;
import org.junit.*;

public class ContentTest {
    /**
     * Matches the id 4711 that rows gives every Element; the checkbox test reads its stored state
     * back under this key.
     */
    private static final String ID = "4711";

    @BeforeClass
    public static void boot() throws Exception {
        AppHarness.boot();
    }

    @After
    public void restore() throws Exception {
        // The new form replaces whatever page form a test registered under "page", so the app's
        // own model is on screen again.
        show(new PageScreen(MIDlet.instance, MIDlet.config, MIDlet.instance.loadingScreen, new ImageCache()), "6623");
        MIDlet.registry.remove(ID);
    }

    /** Shows a page of one element per row (null: an empty one), each with id ID and text true. */
    private static Container[] rows(String[]... rows) throws Exception {
        MenuModel model = new MenuModel();
        StringTable anim = new StringTable();
        // Each row pairs a frame image with a number; the panel test expects the two frames to be
        // shown in clearly unequal shares.
        anim.cells = new String[][] {{"/71640.png", "100"}, {"/71656.png", "500"}};
        model.animations.put("anim", anim);
        Element[] items = new Element[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // A null row becomes an element with no cells; the panel test expects that element
            // dropped, giving three containers for four rows.
            items[i] = new Element(rows[i] == null ? new String[0][] : new String[][] {rows[i]}, null, null, 4711, true, false, 12);
        }
        model.addSection(new Section(false, null, "", "t", "71656.png", false, items, null, "", 12));
        PageScreen page = show(new PageScreen(MIDlet.instance, model, MIDlet.instance.loadingScreen, new ImageCache()), "t");
        // The field is private to CellScreen, so reflection reads the containers the page built
        // for its focused part.
        Field f = CellScreen.class.getDeclaredField("rows");
        f.setAccessible(true);
        return (Container[]) f.get(page.focusedPart);
    }

    private static int count(int[] s, int x0, int y0, int x1, int y1, int colour) {
        int n = 0;
        // Walks the rectangle by one flat index: i % width is the column and i / width the row,
        // e.g. in a box 4 wide, i = 5 is (x0 + 1, y0 + 1).
        for (int i = 0; i < (x1 - x0) * (y1 - y0); i++) {
            n += pixel(s, x0 + i % (x1 - x0), y0 + i / (x1 - x0)) == colour ? 1 : 0;
        }
        return n;
    }

    /** Text of this colour shows as strokes in the widget, not as a slab of its own colour. */
    private static boolean readable(int[] s, Widget w, int colour) {
        int n = count(s, w.lastX, w.lastY, w.right, w.bottom, colour);
        // Over 10 pixels means something was drawn; under a third of the area means it is strokes
        // rather than the widget filled in that colour.
        return n > 10 && n < (w.right - w.lastX) * (w.bottom - w.lastY) / 3;
    }

    @Test
    public void panelsShowTextImagesAndAnimationsAndDropEmptyElements() throws Exception {
        Container[] p = rows(new String[] {"text", "<b>Ash</b> news<br>Flights stay grounded over the north while the cloud drifts"},
                null, new String[] {"image", "/71656.png", "50"}, new String[] {"imageAnimation", "anim"});
        assertEquals(3, p.length);
        Widget text = p[0].children[0];
        // The sample has a <br> and a long second line that must wrap, hence at least three lines.
        assertTrue(text instanceof TextLabel && text.getPreferredHeight() >= 3 * p[0].getStyleOfParent().getTextFont(false).height);
        int[] s = shot();
        assertTrue(count(s, text.lastX, text.lastY, text.right, text.bottom, 0xFFFFFF) > 50);
        assertEquals(0, count(s, text.right, text.lastY, GameMidlet.getScreenWidth() - 4, text.bottom, 0xFFFFFF));
        Bitmap image = ((Cell) p[1].children[0]).bitmap;
        Container c = p[1];
        // Row width is the screen less scrollbar and padding; the image element's value 50 is
        // checked as half of what remains after margins.
        int row = GameMidlet.getScreenWidth() - GameMidlet.getScrollbarWidthPx() - c.paddingLeft - c.paddingRight;
        assertEquals((row - c.marginLeft - c.marginRight) / 2, image.getWidth());
        // Height follows a 40:240 ratio of the width within one pixel of rounding, e.g. width 120
        // gives 20.
        assertEquals(40 * image.getWidth() / 240, image.getHeight(), 1);
        Carousel anim = (Carousel) p[2].children[0];
        int[] seen = new int[2];
        // Samples the shown frame every 10 ms for 1.5 s, bucketing by whether its bitmap is wider
        // than 32 pixels.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            seen[anim.getBitmap().getWidth() > 32 ? 1 : 0]++;
        }
        assertTrue(seen[0] > 3 && seen[1] > 3 * seen[0]);
    }

    @Test
    public void checkboxStartsAsItsElementSaysTogglesOnFireAndKeepsItsState() throws Exception {
        Container[] p = rows(new String[] {"checkbox", "Alerts"});
        assertTrue(((PersistentToggle) p[0].children[0]).on);
        // DOWN first, so that FIRE acts on the checkbox.
        key(DOWN);
        key(FIRE);
        assertFalse(((PersistentToggle) p[0].children[0]).on);
        assertEquals("false", MIDlet.registry.get(ID));
        // Rebuilding from the same element reads the stored "false" back, so the box now starts
        // off although the element says true.
        p = rows(new String[] {"checkbox", "Alerts"});
        assertFalse(((PersistentToggle) p[0].children[0]).on);
        key(DOWN);
        key(FIRE);
        assertEquals("true", MIDlet.registry.get(ID));
    }

    @Test
    public void textboxEditsInThePhoneEditorAndKeepsTextOnOkOnly() throws Exception {
        // The checkbox row gives DOWN somewhere to move focus, off the textbox, before the
        // readability check.
        TextBoxItem item = (TextBoxItem) rows(new String[] {"textbox"}, new String[] {"checkbox"})[0].children[0];
        key(DOWN);
        edit(item, "Reykjavik", Constants.OK_LABEL);
        assertEquals("Reykjavik", item.text);
        edit(item, "Oslo", Constants.CANCEL_LABEL);
        assertEquals("Reykjavik", item.text);
        key(DOWN);
        assertTrue(readable(shot(), item, MIDlet.config.itemTextColor));
    }

    private static void edit(TextBoxItem item, String text, String label) throws Exception {
        key(FIRE);
        // FIRE on the item hands the display to a platform TextBox; the test types into it
        // directly.
        TextBox box = (TextBox) Display.getDisplay(MIDlet.instance).getCurrent();
        box.setString(text);
        // Reflection lists the box's commands, and the one with the wanted label is delivered to
        // the item as if pressed.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(box)) {
            if (((Command) c).getLabel().equals(label)) item.commandAction((Command) c, box);
        }
        idle();
    }

    @Test
    public void buttonShowsItsLabelInAButton() throws Exception {
        Widget b = rows(new String[] {"button", "Send"})[0].children[0];
        int[] s = shot();
        // More than 10 pixels of the fixed colour 0xC1C3C6 must lie inside the widget besides its
        // readable label.
        assertTrue(b instanceof ButtonItem && count(s, b.lastX, b.lastY, b.right, b.bottom, 0xC1C3C6) > 10);
        assertTrue(readable(s, b, MIDlet.config.itemTextColor));
    }

    @Test
    public void themeColoursReachTheirRolesOnScreen() throws Exception {
        MenuModel c = MIDlet.config;
        open("6623");
        key(DOWN);
        int[] s = shot(), bg = new int[1];
        // bar counts bottom rows in barBottomColor at mid-width; top and end bound the
        // focus-coloured band in column 2.
        int w = GameMidlet.getScreenWidth(), h = GameMidlet.getScreenHeight(), bar = 0, top = 0, end;
        while (pixel(s, w / 2, h - 1 - bar) == c.barBottomColor) bar++;
        while (pixel(s, 2, top) != c.focusColor) top++;
        for (end = top; pixel(s, 2, end) == c.focusColor; end++) { }
        assertTrue(count(s, 0, top, w - 4, end, c.focusTextColor) > 30);
        // The background image's top-left pixel is the colour expected two rows below the focused
        // band.
        GameMidlet.loadImage("/" + c.backgroundName).getRGB(bg, 0, 1, 0, 0, 1, 1);
        assertEquals(bg[0] & 0xFFFFFF, pixel(s, 2, end + 2));
        assertTrue(count(s, 0, end, w - 4, h - bar, c.itemTextColor) > 30);
        assertTrue(contrast(c.itemTextColor, bg[0]) >= 3 && contrast(c.focusTextColor, c.focusColor) >= 3);
        assertTrue(bar > 5 && count(s, 0, h - bar, w / 2, h, c.barTextColor) > 10);
        // The two rightmost columns must hold both fillColor and accentColor.
        assertTrue(count(s, w - 2, 0, w - 1, h, c.fillColor) > 5 && count(s, w - 2, 0, w - 1, h, c.accentColor) > 5);
        // Holding the manager's lock keeps its synchronized paint and key handling from running
        // between these edits and the shot.
        synchronized (MIDlet.instance.uiManager) {
            page().title = "Volcano";
            page().headerImage = null;
            s = shot();
        }
        assertEquals(c.barTopColor, pixel(s, 2, 1));
        assertTrue(count(s, 0, 0, w, 2 * bar, c.barTextColor) > 10);
    }

    /** Contrast ratio (WCAG-like) of two colours. */
    private static double contrast(int a, int b) {
        // Each luminance starts at 0.05, the offset in the (L + 0.05) ratio; the weights run blue,
        // green, red because shifts of 0, 8 and 16 pick those channels.
        double[] l = {0.05, 0.05}, k = {0.0722, 0.7152, 0.2126};
        for (int i = 0; i < 6; i++) {
            // i 0 to 2 read channels of a, 3 to 5 of b, each raised to 2.2 before weighting; white
            // gives 1.05, black 0.05, a ratio of 21.
            l[i / 3] += k[i % 3] * Math.pow(((i < 3 ? a : b) >> 8 * (i % 3) & 0xFF) / 255.0, 2.2);
        }
        return Math.max(l[0], l[1]) / Math.min(l[0], l[1]);
    }

    @Test
    public void widgetInsetsThatMeasureCountsAreWherePaintPutsTheContent() {
        Cell cell = new Cell(new Bitmap(filled(10, 10, 0xFF0000)));
        cell.setInsets(0, 0, 3, 5);
        // Span 3 to 12 shows the third argument as left inset; right-aligned in a 40 slot, 40 − 5
        // − 10 = 25 gives 25 to 34, so the fourth is the right inset.
        assertEquals("3-12", redSpan(cell, cell.measure(null, 100)));
        cell.alignment = Graphics.RIGHT;
        assertEquals("25-34", redSpan(cell, 40));
    }

    /**
     * Paints into a 60 by 10 image at the given slot width, samples row 5 and returns the first
     * and last red column.
     */
    private static String redSpan(Widget w, int slot) {
        Image out = Image.createImage(60, 10);
        w.paint(null, out.getGraphics(), false, 0, slot, 0, 10, 0);
        int[] row = new int[60];
        out.getRGB(row, 0, 60, 0, 5, 60, 1);
        String s = "";
        for (int c : row) s += (c & 0xFFFFFF) == 0xFF0000 ? "r" : ".";
        return s.indexOf('r') + "-" + s.lastIndexOf('r');
    }

    private static Image filled(int w, int h, int colour) {
        Image img = Image.createImage(w, h);
        Graphics g = img.getGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, w, h);
        return img;
    }

    @Test
    public void bitmapScalingKeepsTheAspectRatioAndColours() {
        Image img = filled(40, 20, 0x00FF00), cover = Bitmap.fit(img, 10, 10, 0);
        // Height 0 is derived from the 2:1 source: 10 × 20 / 40 = 5.
        Bitmap b = new Bitmap(img).scaleTo(10, 0, 1);
        int[] p = new int[1];
        b.image.getRGB(p, 0, 1, 4, 2, 1, 1);
        assertEquals(0x00FF00, p[0] & 0xFFFFFF);
        assertEquals(5, b.getHeight());
        // Width 0 is derived from the height: 10 × 40 / 20 = 20.
        assertEquals(20, new Bitmap(img).scaleTo(0, 10, 0).getWidth());
        // 200 pixels means the fitted result keeps the 2:1 shape, e.g. 20 by 10.
        assertEquals(200, cover.getWidth() * cover.getHeight());
    }

    @Test
    public void textWrapsAtTheWidthAndBreaksAtBr() {
        CellStyle st = MIDlet.primaryStyle;
        int line = st.getTextFont(false).height;
        String s = "ash cloud over the north sea";
        // <br> forces a second line even though 500 pixels would hold both words.
        assertEquals(2 * line, TextWidthCache.measureText("Ash<br>cloud", 500, st));
        assertEquals(line, TextWidthCache.measureText(s, 500, st));
        int h = TextWidthCache.measureText(s, 60, st);
        assertTrue(h >= 3 * line);
        Image out = filled(120, h, 0);
        TextWidthCache.drawText(out.getGraphics(), s, 0, 0, 60, 0, st, false);
        int[] rgb = new int[60 * h];
        // The image is 120 wide but text wraps at 60, so columns 60 to 119 must stay black.
        out.getRGB(rgb, 0, 60, 60, 0, 60, h);
        assertEquals(0, java.util.Arrays.stream(rgb).map(c -> c & 0xFFFFFF).max().getAsInt());
    }
}
