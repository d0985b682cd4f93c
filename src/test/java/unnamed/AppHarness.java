package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Image;

/**
 * Boots the app once in MicroEmulator without a window, with the news stand-in behind the HTTP
 * proxy setting, and drives it through its Screen.
 */
final class AppHarness {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;
    private static boolean booted;

    static synchronized void boot() throws Exception {
        if (booted) {
            return;
        }
        booted = true;
        java.net.ServerSocket probe = new java.net.ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        news.NewsServer.main(new String[] {String.valueOf(port), "stubs/news/data"});
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "com.veltenia.brochure.MIDlet"});
        long end = System.currentTimeMillis() + 30000;
        while (!(current() instanceof PageScreen) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        idle();
    }

    static BaseForm current() {
        return MIDlet.instance == null || MIDlet.instance.uiManager == null ? null : MIDlet.instance.uiManager.current;
    }

    static PageScreen page() {
        return (PageScreen) current();
    }

    static void idle() throws InterruptedException {
        Thread.sleep(150);
    }

    static void key(int keyCode) throws InterruptedException {
        GameMidlet.getCurrentScreen().keyPressed(keyCode);
        idle();
    }

    /**
     * Opens the section with this id the way the app does it.
     */
    static void open(String id) throws InterruptedException {
        synchronized (MIDlet.instance.uiManager) {
            page().currentPage = MIDlet.config.findSection(id);
            MIDlet.instance.uiManager.openPage("page", id);
        }
        idle();
    }

    /**
     * Registers this page form (replacing the "page" one) and opens its section with this id.
     */
    static PageScreen show(PageScreen page, String id) throws InterruptedException {
        synchronized (MIDlet.instance.uiManager) {
            MIDlet.instance.uiManager.addScreen(page);
            page.currentPage = page.siteModel.findSection(id);
            MIDlet.instance.uiManager.openPage("page", id);
        }
        idle();
        return page;
    }

    /**
     * The screen as the app paints it now, as ARGB pixels.
     */
    static int[] shot() {
        int w = GameMidlet.getScreenWidth(), h = GameMidlet.getScreenHeight();
        Image image = Image.createImage(w, h);
        MIDlet.instance.uiManager.paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        return rgb;
    }

    static int pixel(int[] shot, int x, int y) {
        return shot[y * GameMidlet.getScreenWidth() + x] & 0xFFFFFF;
    }

    /**
     * The links the app handed to the phone (MIDlet.platformRequest; MicroEmulator reports them).
     */
    static final java.util.List<String> requests = new java.util.Vector<String>();

    static {
        org.microemu.app.ui.Message.addListener((level, title, text, e) -> {
            String prefix = "MIDlet requests that the device handle the following URL: ";
            if (text.startsWith(prefix)) {
                requests.add(text.substring(prefix.length()));
            }
        });
    }

    /**
     * Paints a frame now and says whether the app laid out a text containing this one in it.
     */
    static boolean shows(String text) {
        long start = System.currentTimeMillis();
        GameMidlet.getCurrentScreen().paintNow();
        for (int i = 0; i < TextWidthCache.entries.length; i++) {
            CacheKey key = TextWidthCache.entries[i];
            if (key != null && key.entry.lastUsed >= start && key.text.indexOf(text) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls the condition for up to five seconds.
     */
    static boolean within(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
