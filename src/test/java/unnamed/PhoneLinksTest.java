/*
 * Tests the phone actions of sms:, play: and video: links. Before each test, a one-section model
 * of four rows is built, each row showing its own link as text. The two sounds are loaded once for
 * the class. SMS results are read from the file that the system property sms.log names, where each
 * send shows up as a line "SMS to <number>: <body>". After each test the main menu page is shown
 * again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veltenia.brochure.MIDlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PhoneLinksTest {
    /**
     * Message the play test expects only for the sound that cannot be played.
     */
    private static final String NO_AUDIO = "Your device doesn't support audio playback for this sound.";
    private PageScreen page;

    @BeforeClass
    public static void boot() throws Exception {
        AppHarness.boot();
        MIDlet.instance.sounds.load("tone.mid");
        MIDlet.instance.sounds.load("gone.mid");
    }

    @Before
    public void links() throws Exception {
        MenuModel model = new MenuModel();
        model.addSection(new Section(false, null, "", "links", "", false, new Element[] {
                row("sms:12345", "Hello there"), row("play:tone.mid", null), row("play:gone.mid", null),
                row("video:clip.3gp", null)}, null, null, 12));
        page = AppHarness.show(new PageScreen(MIDlet.instance, model, MIDlet.instance.loadingScreen, new ImageCache()), "links");
    }

    @After
    public void restore() throws Exception {
        AppHarness.show(new PageScreen(MIDlet.instance, MIDlet.config, MIDlet.instance.loadingScreen, new ImageCache()), "6623");
    }

    private static Element row(String link, String body) {
        return new Element(new String[][] {{"text", link}}, link, body, -1, false, false, 12);
    }

    /**
     * Presses DOWN row + 1 times, because the first press selects row 0.
     */
    private static void select(int row) throws InterruptedException {
        for (int i = 0; i <= row; i++) {
            AppHarness.key(AppHarness.DOWN);
        }
    }

    @Test(timeout = 20000)
    public void smsLinkSendsTheBodyAndSaysHowItWent() throws Exception {
        File log = File.createTempFile("sms", ".log");
        // The temp file is swapped for a named pipe. The app's write then blocks until the test
        // opens it for reading, which leaves time to see the "sending" message.
        log.delete();
        new ProcessBuilder("mkfifo", log.getPath()).start().waitFor();
        System.setProperty("sms.log", log.getPath());
        select(0);
        AppHarness.key(AppHarness.FIRE);
        assertTrue(AppHarness.shows("sending message ..."));
        // Opening the pipe here lets the blocked write finish; the 20 second timeout stops the
        // test if no write comes.
        try (BufferedReader in = new BufferedReader(new FileReader(log))) {
            assertEquals("SMS to 12345: Hello there", in.readLine());
        }
        assertTrue(AppHarness.within(() -> AppHarness.shows("Message sent")));
        // Closes the result message before trying again.
        AppHarness.key(AppHarness.FIRE);
        // A directory cannot be written as a file, so the second send fails.
        System.setProperty("sms.log", log.getParent());
        AppHarness.key(AppHarness.FIRE);
        assertTrue(AppHarness.within(() -> AppHarness.shows("Sending failed")));
        log.delete();
    }

    @Test
    public void smsLinkInACarouselSendsItsItemsBody() throws Exception {
        File log = File.createTempFile("sms", ".log");
        // A plain file here, because this test reads it only after the send has finished.
        System.setProperty("sms.log", log.getPath());
        String[][] rows = {{"image", "/71640.png"}, {"text", "Text us"}};
        MenuModel model = new MenuModel();
        model.addSection(new Section(false, null, "", "c", "", false, new Element[] {
                new Element(rows, "pageCarousel:c", null, -1, false, false, 12),
                new Element(rows, "sms:777", "Hi", -1, false, false, 12)}, null, null, 12));
        AppHarness.show(new PageScreen(MIDlet.instance, model, MIDlet.instance.loadingScreen, new ImageCache()), "c");
        // Moves the carousel to its second item, the sms one, and waits for it to settle.
        AppHarness.key(AppHarness.RIGHT);
        Thread.sleep(600);
        AppHarness.key(AppHarness.FIRE);
        assertTrue(AppHarness.within(() -> AppHarness.shows("Message sent")));
        try (BufferedReader in = new BufferedReader(new FileReader(log))) {
            assertEquals("SMS to 777: Hi", in.readLine());
        }
        log.delete();
    }

    @Test
    public void playLinkPlaysItsSoundUntilAKeyOrSaysItCannot() throws Exception {
        select(1);
        AppHarness.key(AppHarness.FIRE);
        // tone.mid plays as one active sound, with no error message.
        assertEquals(1, MIDlet.instance.sounds.activeCount());
        assertFalse(AppHarness.shows(NO_AUDIO));
        // A key stops the sound and also moves the selection to row 2, gone.mid, which then cannot
        // be played.
        AppHarness.key(AppHarness.DOWN);
        assertEquals(0, MIDlet.instance.sounds.activeCount());
        AppHarness.key(AppHarness.FIRE);
        assertTrue(AppHarness.shows(NO_AUDIO));
    }

    @Test
    public void videoLinkOffersTheMediaPlayerAndBackReturnsToThePage() throws Exception {
        select(3);
        AppHarness.key(AppHarness.FIRE);
        assertTrue(AppHarness.current() instanceof VideoItem);
        assertTrue(AppHarness.shows("The application will open your media player"));
        AppHarness.key(AppHarness.LSK);
        // LSK accepts the prompt, and the video path is then requested.
        assertTrue(AppHarness.within(() -> AppHarness.requests.contains("/clip.3gp")));
        AppHarness.key(AppHarness.FIRE);
        AppHarness.key(AppHarness.RSK);
        // The same PageScreen instance comes back, not a new one.
        assertSame(page, AppHarness.current());
    }
}
