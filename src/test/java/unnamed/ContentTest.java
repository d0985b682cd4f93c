package unnamed;

import static org.junit.Assert.*;

import com.veltenia.brochure.MIDlet;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.*;
import org.junit.*;

public class ContentTest {
    private static final int ID = 4711;

    @BeforeClass
    public static void boot() throws Exception {
        AppHarness.boot();
    }

    @After
    public void restore() throws Exception {
        show(MIDlet.config, MIDlet.config.findSection("6623"));
        MIDlet.registry.remove(String.valueOf(ID));
    }

    private static Container[] show(MenuModel model, Section section) throws Exception {
        PageScreen page = new PageScreen(MIDlet.instance, model, MIDlet.instance.screen, new ImageCache());
        synchronized (MIDlet.instance.uiManager) {
            MIDlet.instance.uiManager.addScreen(page);
            page.currentPage = section;
            MIDlet.instance.uiManager.openPage("page", section.title);
        }
        AppHarness.idle();
        Field rows = CellScreen.class.getDeclaredField("rows");
        rows.setAccessible(true);
        return (Container[]) rows.get(page.currentScreen);
    }

    private static Container[] show(String[]... rows) throws Exception {
        MenuModel model = new MenuModel();
        StringTable anim = new StringTable();
        anim.cells = new String[][] {{"/71640.png", "100"}, {"/71656.png", "500"}};
        model.colorMap.put("anim", anim);
        Element[] items = new Element[rows.length];
        for (int i = 0; i < rows.length; i++) {
            items[i] = new Element(rows[i] == null ? new String[0][] : new String[][] {rows[i]}, null, null, ID, true, false, 12);
        }
        Section section = new Section(false, null, "", "t", "71656.png", false, items, null, "", 12);
        model.addSection(section);
        return show(model, section);
    }

    private static int count(int[] shot, int x0, int y0, int x1, int y1, int colour) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                n += AppHarness.pixel(shot, x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void panelsShowTextImagesAndAnimationsAndDropEmptyElements() throws Exception {
        Container[] p = show(new String[] {"text", "<b>Ash</b> news<br>Flights stay grounded over the north while the cloud drifts"},
                null, new String[] {"image", "/71656.png", "50"}, new String[] {"imageAnimation", "anim"});
        assertEquals(3, p.length);
        TextLabel text = (TextLabel) p[0].children[0];
        int line = p[0].getStyleOfParent().getPrimaryFont(false).height;
        assertTrue(text.getPreferredHeight() >= 3 * line);
        int[] shot = AppHarness.shot();
        assertTrue(count(shot, text.lastX, text.lastY, text.right, text.bottom, 0xFFFFFF) > 50);
        assertEquals(0, count(shot, text.right, text.lastY, GameMidlet.getScreenWidth() - 4, text.bottom, 0xFFFFFF));
        Bitmap image = ((Cell) p[1].children[0]).bitmap;
        int row = GameMidlet.getScreenWidth() - GameMidlet.getScrollbarWidthPx() - p[1].paddingLeft - p[1].paddingRight - p[1].marginLeft - p[1].marginRight;
        assertEquals(row / 2, image.getWidth());
        assertEquals(40 * image.getWidth() / 240, image.getHeight(), 1);
        Carousel anim = (Carousel) p[2].children[0];
        int small = 0, large = 0, run = 0, longest = 0;
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            boolean big = anim.currentPage().getWidth() > 32;
            run = big ? run + 10 : 0;
            longest = Math.max(longest, run);
            small += big ? 0 : 1;
            large += big ? 1 : 0;
        }
        assertTrue(small > 3 && large > 3 * small && longest >= 400);
    }

    @Test
    public void checkboxTogglesOnFireAndKeepsItsStateUnderTheElementId() throws Exception {
        Container[] p = show(new String[] {"checkbox", "Alerts"});
        AppHarness.key(AppHarness.DOWN);
        AppHarness.key(AppHarness.FIRE);
        assertTrue(((PersistentToggle) p[0].children[0]).on);
        assertEquals("true", MIDlet.registry.get(String.valueOf(ID)));
        p = show(new String[] {"checkbox", "Alerts"});
        assertTrue(((PersistentToggle) p[0].children[0]).on);
        AppHarness.key(AppHarness.DOWN);
        AppHarness.key(AppHarness.FIRE);
        assertEquals("false", MIDlet.registry.get(String.valueOf(ID)));
    }

    @Test
    public void textboxEditsInThePhoneEditorAndKeepsTextOnOkOnly() throws Exception {
        TextBoxItem item = (TextBoxItem) show(new String[] {"textbox"})[0].children[0];
        AppHarness.key(AppHarness.DOWN);
        edit(item, "Reykjavik", Constants.OK_LABEL);
        assertEquals("Reykjavik", item.text);
        edit(item, "Oslo", Constants.CANCEL_LABEL);
        assertEquals("Reykjavik", item.text);
        assertSame(GameMidlet.getCurrentScreen(), Display.getDisplay(MIDlet.instance).getCurrent());
    }

    private static void edit(TextBoxItem item, String text, String label) throws Exception {
        AppHarness.key(AppHarness.FIRE);
        TextBox box = (TextBox) Display.getDisplay(MIDlet.instance).getCurrent();
        box.setString(text);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(box)) {
            if (((Command) c).getLabel().equals(label)) {
                item.commandAction((Command) c, box);
            }
        }
        AppHarness.idle();
    }

    @Test
    public void buttonShowsItsLabelInAButton() throws Exception {
        Widget b = show(new String[] {"button", "Send"})[0].children[0];
        assertTrue(b instanceof ButtonItem);
        int[] s = AppHarness.shot();
        assertTrue(count(s, b.lastX, b.lastY, b.right, b.bottom, 0xC1C3C6) > 10);
        assertTrue(count(s, b.lastX, b.lastY, b.right, b.bottom, MIDlet.config.primaryRight) > 10);
    }

    @Test
    public void themeColoursReachTheirRolesOnScreen() throws Exception {
        MenuModel c = MIDlet.config;
        AppHarness.open("6623");
        AppHarness.key(AppHarness.DOWN);
        int[] s = AppHarness.shot();
        int w = GameMidlet.getScreenWidth(), h = GameMidlet.getScreenHeight(), bar = 0, top = 0, end;
        while (AppHarness.pixel(s, w / 2, h - 1 - bar) == c.bottomInset) bar++;
        while (AppHarness.pixel(s, 2, top) != c.textPadX) top++;
        for (end = top; AppHarness.pixel(s, 2, end) == c.textPadX; end++) { }
        assertTrue(count(s, 0, top, w - 4, end, c.primaryLeft) > 30);
        int[] bg = new int[1];
        GameMidlet.loadImage("/" + c.subtitleText).getRGB(bg, 0, 1, 0, 0, 1, 1);
        assertEquals(bg[0] & 0xFFFFFF, AppHarness.pixel(s, 2, end + 2));
        assertTrue(count(s, 0, end, w - 4, h - bar, c.primaryRight) > 30);
        assertTrue(contrast(c.primaryRight, bg[0]) >= 3 && contrast(c.primaryLeft, c.textPadX) >= 3);
        assertEquals(c.bottomInset, AppHarness.pixel(s, w / 2, h - 1));
        assertTrue(count(s, 0, h - bar, w / 2, h, c.edgeInset) > 10);
        assertTrue(count(s, w - 2, 0, w - 1, h, c.fillColor) > 5 && count(s, w - 2, 0, w - 1, h, c.accentColor) > 5);
        synchronized (MIDlet.instance.uiManager) {
            AppHarness.page().title = "Volcano";
            AppHarness.page().backgroundImage = null;
            s = AppHarness.shot();
        }
        assertEquals(c.topInset, AppHarness.pixel(s, 2, 1));
        assertTrue(count(s, 0, 0, w, 2 * bar, c.edgeInset) > 10);
    }

    private static double contrast(int a, int b) {
        double x = luminance(a), y = luminance(b);
        return (Math.max(x, y) + 0.05) / (Math.min(x, y) + 0.05);
    }

    private static double luminance(int rgb) {
        double l = 0, k[] = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double v = (rgb >> (16 - 8 * i) & 0xFF) / 255.0;
            l += k[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }
}
