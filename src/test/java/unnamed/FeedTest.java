/*
 * Tests a page whose entries come from a network feed. Boot starts the app once and saves the HTTP
 * proxy port. After each test, restore puts that port back and shows a fresh main menu page, so
 * each test starts from the same state. The first test goes from the main menu to the feed page,
 * checks an entry's text and that its image is drawn left of the text, then checks that FIRE
 * requests the entry's link. The second points the proxy at a closed port and checks that the page
 * still shows, with no feed entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veltenia.brochure.MIDlet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class FeedTest {
    /**
     * RGB value counted by amberLeftOf; the test expects the first entry's image to contain pixels
     * of exactly this colour.
     */
    private static final int AMBER = 0xE6A014;
    private static String proxyPort;

    @BeforeClass
    public static void boot() throws Exception {
        AppHarness.boot();
        // Read before any test changes it, so restore can put it back after the
        // unreachable-service test overwrites it.
        proxyPort = System.getProperty("http.proxyPort");
    }

    @After
    public void restore() throws Exception {
        System.setProperty("http.proxyPort", proxyPort);
        // A new PageScreen and ImageCache, so images and page state from one test do not carry
        // over into the next.
        AppHarness.show(new PageScreen(MIDlet.instance, MIDlet.config, MIDlet.instance.loadingScreen, new ImageCache()), "6623");
    }

    @Test
    public void feedPageShowsEntriesWithImagesAndFireHandsTheLinkToThePhone() throws Exception {
        AppHarness.open("6623");
        AppHarness.key(AppHarness.DOWN);
        AppHarness.key(AppHarness.FIRE);
        PageScreen page = AppHarness.page();
        assertEquals("6619", page.currentPage.id);
        // The entries arrive from the feed after the page opens, so the check goes through
        // AppHarness.within rather than one immediate look.
        assertTrue(AppHarness.within(() -> AppHarness.shows("<b>Ash advisory updated</b><br>The advisory centre")));
        AppHarness.key(AppHarness.DOWN);
        // The selected entry's second child is taken as its text widget; amberLeftOf scans the
        // screen area to the left of it.
        Widget[] cells = ((CellScreen) page.focusedPart).getSelectedItem().children;
        // Passes once at least one AMBER pixel lies left of the text, in the rows the text covers.
        assertTrue(AppHarness.within(() -> amberLeftOf(AppHarness.shot(), cells[1]) > 0));
        AppHarness.key(AppHarness.FIRE);
        assertTrue(AppHarness.within(() -> AppHarness.requests.contains("http://news.example/stories/1639/1.html")));
    }

    @Test(timeout = 20000)
    public void unreachableServiceLeavesThePageWithoutEntries() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket at once leaves that port
        // with nothing listening, so connections through the proxy fail.
        java.net.ServerSocket probe = new java.net.ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(probe.getLocalPort()));
        probe.close();
        PageScreen page = AppHarness.show(new PageScreen(MIDlet.instance, MIDlet.config, MIDlet.instance.loadingScreen, new ImageCache()), "6619");
        // Gives the failing fetch time to finish before the page is examined.
        Thread.sleep(1000);
        // Presses DOWN at most five times, stopping as soon as some row is selected.
        for (int i = 0; i < 5 && ((CellScreen) page.focusedPart).getSelectedItem() == null; i++) {
            AppHarness.key(AppHarness.DOWN);
        }
        assertSame(page, AppHarness.current());
        // With no feed entries, the row that can be selected is the page's fixed link.
        assertEquals("http://volcanohelp.eu/", ((ContentPanel) ((CellScreen) page.focusedPart).getSelectedItem()).action);
        assertFalse(AppHarness.shows("Ash advisory updated"));
    }

    /** Pixels of the first entry's image (amber) in the rows of the text, left of it */
    private static int amberLeftOf(int[] shot, Widget text) {
        int n = 0;
        // Rows run from text.lastY to text.bottom, clamped to the screen, and columns run from 0
        // to text.lastX. For example, lastY -3, bottom 400 and a screen height of 320 give rows 0
        // to 319.
        for (int y = Math.max(0, text.lastY); y < Math.min(text.bottom, GameMidlet.getScreenHeight()); y++) {
            for (int x = 0; x < text.lastX; x++) {
                n += AppHarness.pixel(shot, x, y) == AMBER ? 1 : 0;
            }
        }
        return n;
    }
}
