/*
 * Checks the app straight after boot, then its fonts, page changes with their loading screen, and
 * quitting, all on one shared booted app. The tests rely on one another's state, so their names
 * set the order they run in. Two helpers paint a screen into an off-screen Image and read its
 * pixels. arrowSide reads the loading screen's middle row, and screen reads the whole current
 * Screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs a, b, c, d in name order: a needs the page shown right after boot, and d ends the midlet,
 * so it must run last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void boot() throws Exception {
        AppHarness.boot();
    }

    @Test
    public void aStartShowsTheHelpPageWithTitleBandAndSoftKeys() throws Exception {
        assertEquals("ins-876", AppHarness.page().currentPage.id);
        assertEquals(100, MIDlet.instance.loadProgress);
        int[] shot = AppHarness.shot();
        int w = GameMidlet.getScreenWidth(), h = GameMidlet.getScreenHeight();
        // The pixel near the bottom centre samples the footer band and the one near the top
        // samples the header band.
        assertEquals(0x1E88A8, AppHarness.pixel(shot, w / 2, h - 2));
        assertEquals(0x808080, AppHarness.pixel(shot, w / 2, 5));
        assertTrue(BaseForm.gameView.header.getHeight() > 0 && BaseForm.gameView.footer.getHeight() > 0);
    }

    @Test
    public void bFontsArePlatformFontsInTheStyleColours() {
        TextFont focused = MIDlet.primaryStyle.getTextFont(true);
        assertTrue(focused instanceof LcdFontRenderer);
        assertEquals(0xFFFFFF, focused.color);
        assertEquals(0x123456, MIDlet.instance.screenLayout.createFont(14, 0x123456, 1).color);
        IconLoader loader = new IconLoader(MIDlet.instance.screenLayout);
        // load(null, 0) runs before the font comparison, which then expects the same height as
        // screenLayout's font.
        loader.load(null, 0);
        assertEquals(MIDlet.instance.screenLayout.createFont(14, 7, 0).height, loader.createFont(14, 7, 0).height);
        // The font for -1 must be smaller than the one for 99.
        assertTrue(MIDlet.instance.screenLayout.fontFor(-1).getHeight() < MIDlet.instance.screenLayout.fontFor(99).getHeight());
    }

    @Test
    public void cPageChangeShowsTheLoadingScreenWithItsDirection() throws Exception {
        AppHarness.key(AppHarness.FIRE);
        assertEquals("6623", AppHarness.page().currentPage.id);
        AppHarness.key(AppHarness.RIGHT);
        assertEquals("6579", AppHarness.page().currentPage.id);
        // On the way right, grey lies mostly left of centre; on the way back, mostly right of it.
        assertTrue(arrowSide() < 0);
        AppHarness.key(AppHarness.LEFT);
        assertEquals("6623", AppHarness.page().currentPage.id);
        assertTrue(arrowSide() > 0);
    }

    /** Grey pixels right of the middle less those left of it, on the loading screen's middle row. */
    private static int arrowSide() {
        int w = GameMidlet.getScreenWidth(), h = GameMidlet.getScreenHeight();
        Image image = Image.createImage(w, h);
        MIDlet.instance.loadingScreen.paint(image.getGraphics());
        int[] row = new int[w];
        // Reads only the middle row, h / 2, one pixel high.
        image.getRGB(row, 0, w, 0, h / 2, w, 1);
        int side = 0;
        for (int x = 0; x < w; x++) {
            // Alpha is masked off before comparing. With w 176, x 87 counts -1 and x 88 counts +1.
            side += (row[x] & 0xFFFFFF) == 0x808080 ? (x < w / 2 ? -1 : 1) : 0;
        }
        return side;
    }

    @Test
    public void dQuitAsksAndOnlyYesEndsTheMidlet() throws Exception {
        AppHarness.open("6623");
        int h = GameMidlet.getScreenHeight();
        AppHarness.key(AppHarness.RSK);
        // The quit question's box covers the point 6 pixels in at mid-height; a second RSK closes
        // it.
        assertEquals(0x1E88A8, AppHarness.pixel(screen(), 6, h / 2));
        AppHarness.key(AppHarness.RSK);
        assertEquals(0x808080, AppHarness.pixel(screen(), 6, h / 2));
        assertFalse(GameMidlet.exitRequested);
        assertEquals("6623", AppHarness.page().currentPage.id);
        AppHarness.key(AppHarness.RSK);
        // RSK asks again, and this time LSK answers yes.
        AppHarness.key(AppHarness.LSK);
        assertTrue(GameMidlet.exitRequested);
    }

    /** What the Screen last showed, message box included. */
    private static int[] screen() {
        int w = GameMidlet.getScreenWidth(), h = GameMidlet.getScreenHeight();
        Image image = Image.createImage(w, h);
        // Paints the current Screen, not only the page, so any message box drawn over it is
        // included.
        GameMidlet.getCurrentScreen().paint(image.getGraphics());
        int[] rgb = new int[w * h];
        // Full frame, row by row with a stride of w, so pixel (x, y) is at index y * w + x.
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        return rgb;
    }
}
