/*
 * Holds app-wide static state (screen size, margins, colours, platform name, device flags and the
 * current screen) and runs startup across two threads. The first startApp calls initialize, which
 * builds the default style and the first Screen, shows it and starts a worker thread in
 * runMainLoop. That thread waits until finishInit marks the app initialized and notifies the
 * shared lock. It then reads the platform name, detects the device, builds the UiManager and
 * GameView, loads resources, starts the UiManager and finally calls onReady. Key translation and
 * the title and soft-key bar drawing read the same static state.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Subclasses supply loadResources and onReady, and may override the splash name, onAfterInit and
 * the drawing hooks.
 */
public abstract class GameMidlet extends MIDlet {
    private static int sessionCount = 0;
    /**
     * -1 means no earlier session start is known, and updateSessionStats then records a start
     * without touching the average.
     */
    public static long lastSessionStart = -1L;
    private static int averageSessionMinutes = 0;
    public static String statusText = "";
    private static boolean soundDisabled = false;
    public static int messageIcon = 4;
    public static boolean largeScreen = false;
    private static boolean vibrationDisabled = false;
    public static int fillColor = 0;
    public static int accentColor = 16711680;
    public static int warnColor = 16711680;
    public static int lightColor = 16777215;
    public static int topOffset = 3;

    private static int screenHeight = 0;
    private static int screenWidth = 0;
    public static long elapsedTime;
    /**
     * Stays "A" until runMainLoop sets it, so the platform checks in key translation and logging
     * match nothing before then.
     */
    private static String platformName = "A";
    private static Random random;
    private static int scrollbarWidth = 6;
    private static int leftMargin = 10;
    private static int rightMargin = 4;
    private static Screen currentScreen;
    public static Display display;
    private static boolean softKeyBarHidden = false;
    public static int deviceType = 0;
    public static boolean microEmulator = false;
    public GameView gameView;
    public ScreenLayout screenLayout;
    /**
     * Holds the theme until the GameView exists, and initGameView then hands it to the new view.
     */
    private CellStyle pendingTheme;
    private boolean initialized;
    private volatile boolean finished = true;
    public CellStyle softKeyBarTheme;
    public CellStyle titleBarTheme;
    public UiManager uiManager;
    private boolean started = false;
    /**
     * Created in initialize. The worker thread waits on it and finishInit notifies it.
     */
    private Object lock;
    public static boolean exitRequested = false;

    /**
     * The lock is created before the worker thread starts, because that thread waits on it at
     * once. A failure in PlatformCheck is ignored so startup continues.
     */
    public final void initialize() {
        this.lock = new Object();
        Painter.init();
        display = Display.getDisplay(this);
        display.numColors();
        random = new Random(System.currentTimeMillis());
        this.screenLayout = new ScreenLayout();
        ScreenBase.defaultStyle = new CellStyle();
        this.softKeyBarTheme = ScreenBase.defaultStyle;
        this.titleBarTheme = ScreenBase.defaultStyle;
        setTheme(ScreenBase.defaultStyle);
        setCurrentScreen(new Screen(this));
        display.setCurrent(getCurrentScreen());
        try {
            PlatformCheck.check(this, getCurrentScreen());
        } catch (Throwable ignored) {
        }

        (new Thread() {
            private final GameMidlet app;

            {
                this.app = GameMidlet.this;
            }

            public final void run() {
                GameMidlet.runApp(this.app);
            }
        }).start();
    }

    /**
     * Each wait times out after a second and rechecks initialized, so the thread still proceeds if
     * finishInit notified before it began waiting.
     */
    private void runMainLoop() {
        while(!this.initialized) {
            synchronized(this.lock) {
                try {
                    this.lock.wait(1000L);
                } catch (InterruptedException ignored) {
                }
            }
        }

        try {
            // If the property is absent, toUpperCase throws and the name falls back to "SYSTEMEX".
            setPlatformName(System.getProperty("microedition.platform").toUpperCase());
        } catch (Exception e) {
            setPlatformName("SYSTEMEX");
        }

        // Runs after the platform name is set because it matches against that name. The UiManager
        // must exist before initGameView registers the view with it.
        detectDevice();
        this.uiManager = new UiManager(this);
        this.initGameView();

        try {
            String splash;
            // The splash screen hook is optional. Any exception or error it throws is ignored.
            if ((splash = this.getSplashScreenName()) != null) {
                this.uiManager.showScreen(splash);
            }
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }

        // Any failure from here on, onReady included, is printed and ends the worker thread.
        try {
            this.loadResources();
            updateSessionStats();
            this.uiManager.start();

            // Polls once a second on this object's monitor until finished becomes true.
            while(!this.finished) {
                synchronized(this) {
                    this.wait(1000L);
                }
            }

            this.onReady();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public String getSplashScreenName() {
        return null;
    }

    public abstract void loadResources();

    /**
     * Picks device settings from substrings of the uppercased platform name. The first matching
     * branch wins, and a name that matches none leaves deviceType and the flags unchanged. For one
     * platform the type depends on orientation: wider than tall gives 3 and disables sound,
     * otherwise 0.
     */
    public static void detectDevice() {
        if (getPlatformName().toUpperCase().indexOf("NOKIAE90") > -1) {
            if (getScreenWidth() > getScreenHeight()) {
                deviceType = 3;
                setSoundDisabled(true);
            } else {
                deviceType = 0;
            }
        } else if (getPlatformName().toUpperCase().indexOf("NOKIA9300") > -1) {
            deviceType = 4;
        } else if (getPlatformName().toUpperCase().indexOf("NOKIAE71") > -1 || getPlatformName().toUpperCase().indexOf("NOKIAE61") > -1) {
            deviceType = 5;
            setSoundDisabled(true);
        } else if (getPlatformName().toUpperCase().indexOf("RIM WIRELESS") > -1) {
            setSoftKeyBarHidden(true);
        } else if (getPlatformName().toUpperCase().indexOf("MICROEMULATOR") > -1) {
            deviceType = 6;
            microEmulator = true;
        }

    }

    private void initGameView() {
        this.gameView = new GameView(this, this.pendingTheme);
        this.uiManager.setGameView(this.gameView);
    }

    // Keeps a running average of the minutes between sessions.
    private static void updateSessionStats() {
        long minutes;
        // Only a known earlier start with a non-negative gap updates the average. With 2 sessions
        // averaging 10 minutes and a 16-minute gap, (2*10+16)/3 = 12, and the count becomes 3.
        if (lastSessionStart != -1L && (minutes = (System.currentTimeMillis() - lastSessionStart) / 60000L) >= 0L) {
            averageSessionMinutes = (sessionCount * averageSessionMinutes + (int)minutes) / (sessionCount + 1);
            ++sessionCount;
        }

        // The current time is recorded in every case as the start of this session.
        lastSessionStart = System.currentTimeMillis();
    }

    public static void refreshScreen() {
        if (getCurrentScreen() == null) {
        } else {
            getCurrentScreen().refresh();
        }
    }

    public final void redraw() {
        getCurrentScreen().resetView();
        refreshScreen();
    }

    public void goBack() {
        this.uiManager.goBack();
    }

    public static void log(String message) {
        logTagged("", message);
    }

    /**
     * The first call initializes and later calls resume. An Error is printed and rethrown. An
     * Exception is printed and swallowed, which leaves started false, so the next call tries
     * initialize again.
     */
    public void startApp() throws MIDletStateChangeException {
        try {
            if (this.started) {
                this.resumeGame();
                return;
            }

            this.initialize();
            this.started = true;
        } catch (Error e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Shows the current screen again and ignores any failure while resuming the controller.
     */
    private void resumeGame() {
        display.setCurrent(getCurrentScreen());

        try {
            Screen.controller.resume();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Prints only when the platform name contains one of two platform strings, adding a bracketed
     * tag when one is given. Elsewhere messages are dropped.
     */
    public static void logTagged(String tag, String msg) {
        if (getPlatformName().indexOf("SUNMICROSYSTEMS") > -1 || getPlatformName().indexOf("SONYERICSSON") > -1) {
            if (tag.length() > 0) {
                System.out.println(new StringBuffer().append("[").append(tag).append("]: ").append(msg).toString());
            } else {
                System.out.println(msg);
            }
        }

    }

    public abstract void onReady();

    public void onExit() {
        this.exit();
    }

    public final void exit() {
        this.destroyApp(true);
    }

    /**
     * A pause before startup has completed exits the app instead of pausing the controller.
     */
    public void pauseApp() {
        if (this.started) {
            try {
                Screen.controller.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.exit();
        }

    }

    /**
     * Notifies destruction whatever the unconditional flag says.
     */
    public void destroyApp(boolean unconditional) {
        this.notifyDestroyed();
    }

    // Maps device-specific key codes to game actions; -10101 stands for the clear key.
    public static int translateKey(GameCanvas canvas, int key) {
        // Takes one of three paths. On one platform family the soft-key codes -6 and -7 pass
        // through unchanged. A second set of platforms uses a fixed table of negative codes. All
        // others are judged by the key's name text. An unmatched key falls back to the key itself
        // on the table path or to getGameAction on the name path.
        int action = 0;
        if ((key == -6 || key == -7) && getPlatformName().toUpperCase().indexOf("SONY") >= 0) {
            action = key;
        } else {
            if (getPlatformName().toUpperCase().indexOf("NOKIA") >= 0 || getPlatformName().toUpperCase().indexOf("PANASONIC") >= 0 && getPlatformName().toUpperCase().indexOf("X70") >= 0) {
                if (key == -1) {
                    action = Canvas.UP;
                } else if (key == -2) {
                    action = Canvas.DOWN;
                } else if (key == -3) {
                    action = Canvas.LEFT;
                } else if (key == -4) {
                    action = Canvas.RIGHT;
                } else if (key == -5 || key == 10) {
                    action = Canvas.FIRE;
                } else if (key == -8 || key == 8) {
                    setSoundDisabled(true);
                    action = -10101;
                } else {
                    // Unknown codes on the table path are returned as they are.
                    action = key;
                }

                // deviceType is worked out again on every key press, so an orientation change
                // takes effect at the next key.
                if (getPlatformName().toUpperCase().indexOf("NOKIAE90-1") > -1) {
                    if (getCurrentScreen().getHeight() > getCurrentScreen().getWidth()) {
                        deviceType = 0;
                    } else {
                        deviceType = 3;
                    }
                } else if (getPlatformName().toUpperCase().indexOf("NOKIAE71") > -1 || getPlatformName().toUpperCase().indexOf("NOKIAE61") > -1) {
                    deviceType = 5;
                    setSoundDisabled(true);
                }
            } else {
                if (canvas.getKeyName(key).toUpperCase().indexOf("FIRE") >= 0 || canvas.getKeyName(key).toUpperCase().indexOf("SEL") >= 0) {
                    action = Canvas.FIRE;
                }

                // These checks run in sequence and later matches overwrite earlier ones. A name
                // containing SELECTION and LEFT therefore ends as -6 rather than FIRE.
                if (canvas.getKeyName(key).toUpperCase().indexOf("SOFT") >= 0 || canvas.getKeyName(key).toUpperCase().indexOf("SELECTION") >= 0) {
                    if (canvas.getKeyName(key).indexOf("1") >= 0 || canvas.getKeyName(key).toUpperCase().indexOf("LEFT") >= 0) {
                        action = -6;
                    }

                    if (canvas.getKeyName(key).indexOf("2") >= 0 || canvas.getKeyName(key).indexOf("4") >= 0 || canvas.getKeyName(key).toUpperCase().indexOf("RIGHT") >= 0) {
                        action = -7;
                    }
                } else if (canvas.getKeyName(key).toUpperCase().equals("SK2(LEFT)")) {
                    action = -6;
                } else if (canvas.getKeyName(key).toUpperCase().equals("SK1(RIGHT)")) {
                    action = -7;
                }

                // Clear is recognised from the name only when nothing has matched yet and the app
                // is not under the emulator.
                if (!microEmulator && action == 0 && (canvas.getKeyName(key).toUpperCase().indexOf("CLEAR") >= 0 || canvas.getKeyName(key).toUpperCase().equals("C"))) {
                    setSoundDisabled(true);
                    action = -10101;
                }

                // On this platform family raw codes override any result so far. 8 clears, 10 and
                // -8 give FIRE, the listed codes give 9, 131 or 2 give LEFT, and 132 or 5 give
                // RIGHT.
                if (getPlatformName().toUpperCase().indexOf("RIM WIRELESS") > -1) {
                    if (key == 8) {
                        setSoundDisabled(true);
                        action = -10101;
                    } else if (key == 10) {
                        action = Canvas.FIRE;
                    } else if (key == -8) {
                        action = Canvas.FIRE;
                    } else if (key != 114 && key != 117 && key != 97 && key != 115 && key != 100 && key != 102 && key != 101 && key != 120 && key != 69 && key != 103 && key != 114 && key != 104 && key != 106 && key != 107 && key != 108 && key != 99 && key != 98 && key != 110 && key != 109 && key != 32 && key != 48 && key != 82 && key != 89 && key != 65 && key != 83 && key != 68 && key != 70 && key != 71 && key != 72 && key != 74 && key != 75 && key != 76 && key != 88 && key != 78 && key != 77 && key != 67 && key != 85 && key != 95 && key != 36 && key != 165) {
                        if (key != 131 && key != 2) {
                            if (key != 132 && key != 5) {
                                // Pound passes through only when deviceType is 2.
                                if (key == Canvas.KEY_POUND && deviceType == 2) {
                                    action = Canvas.KEY_POUND;
                                }
                            } else {
                                action = Canvas.RIGHT;
                            }
                        } else {
                            action = Canvas.LEFT;
                        }
                    } else {
                        action = 9;
                    }
                }

                // Under the emulator, codes 96 to 105 are shifted down by 48 before the
                // game-action lookup, so 97 becomes 49.
                if (microEmulator && key >= 96 && key <= 105) {
                    key = key - 48;
                }

                // Only when every check above left 0 does the platform's own game-action mapping
                // decide.
                if (action == 0) {
                    action = canvas.getGameAction(key);
                }
            }

            return action;
        }

        return action;
    }

    /**
     * Does its setup once, and later calls do nothing. It reads the screen size, so the size must
     * be set first. It calls onAfterInit before marking the app initialized and waking the worker
     * thread.
     */
    public final void finishInit() {
        if (this.initialized) {
        } else {
            ScreenBase.defaultStyle.setTextColors(-65536, 1, -16777216, 0);
            ScreenBase.defaultStyle.setBackgroundColors(255, -1);
            ScreenBase.defaultStyle.setBorderColors(-65536, -16777216);
            ScreenBase.defaultStyle.setIconColors(-16777216, 1, -16777216, 0);
            ScreenBase.defaultStyle.primaryWidth = -16777216;
            ScreenBase.defaultStyle.setSpacing(-1);
            ScreenBase.defaultStyle.fontFactory = this.screenLayout;
            // Sizes derive from the width. For example, width 240 gives left margin 12, right margin 12
            // and scrollbar 6.
            setLeftMargin(getScreenWidth() / 20);
            setRightMargin(getLeftMargin());
            setScrollbarWidth(getRightMargin() / 2);
            int fontId = this.screenLayout.fontIdFor(getScreenWidth(), getScreenHeight());
            Screen.baseFont = this.screenLayout.fontFor(fontId);
            ScreenBase.defaultStyle.setFontId(fontId);
            this.onAfterInit();
            if (!this.initialized) {
                this.initialized = true;
            }

            // A failed notify is ignored, because the worker still sees initialized at its next
            // one-second timeout.
            try {
                synchronized(this.lock) {
                    this.lock.notify();
                }
            } catch (Exception ignored) {
            } catch (Error ignored) {
            }

        }
    }

    public void onAfterInit() {
    }

    /**
     * Logs the path and returns null when the image cannot be created.
     */
    public static Image loadImage(String path) {
        Image image = null;

        try {
            image = Image.createImage(path);
        } catch (Throwable e) {
            logTagged("GekkoMIDlet.loadImage", new StringBuffer().append("FAILED TO LOAD: ").append(path).toString());
        }

        return image;
    }

    /**
     * The bar height starts as the font height. Logo positions 1 and 4 use the taller of logo and
     * font, and position 2 stacks logo, font and topOffset, so font 16, logo 24 and offset 3 give
     * 43. The height is returned so callers can place content below it.
     */
    public int drawTitleBar(Graphics g, BaseForm form) {
        TextFont font = this.titleBarTheme.getTextFont(false);
        int fontHeight = font.height;
        int barHeight = fontHeight;
        if (Screen.showLogo) {
            if (Screen.logoPosition == 1 || Screen.logoPosition == 4) {
                barHeight = Screen.logo.getHeight() > fontHeight ? Screen.logo.getHeight() : fontHeight;
            } else if (Screen.logoPosition == 2) {
                barHeight = Screen.logo.getHeight() + fontHeight + topOffset;
            }
        }

        g.setColor(this.titleBarTheme.getBackgroundColor(true));
        g.fillRect(0, 0, getScreenWidth(), barHeight);
        // The logo is placed beside the title only when both fit within width minus 5. Width 240,
        // logo 40 and title 150 give 190 < 235, and the title centres at (240-40)/2 = 100, left of
        // the logo. If they don't fit, or no logo is shown, the title is truncated with "..".
        if (Screen.showLogo && Screen.logoPosition == 1 && font.stringWidth(form.title) + Screen.logo.getWidth() < getScreenWidth() - 5) {
            font.drawString(g, form.title, (getScreenWidth() - Screen.logo.getWidth()) / 2, 0, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(Screen.logo, getScreenWidth(), 0, Graphics.RIGHT | Graphics.TOP);
        } else if (Screen.showLogo && Screen.logoPosition == 2) {
            g.drawImage(Screen.logo, getScreenWidth() / 2, topOffset, Graphics.HCENTER | Graphics.TOP);
            font.drawString(g, form.title, getScreenWidth() / 2, 0 + Screen.logo.getHeight() + topOffset, Graphics.HCENTER | Graphics.TOP);
        } else if (Screen.showLogo && Screen.logoPosition == 4 && font.stringWidth(form.title) + Screen.logo.getWidth() < getScreenWidth() - 5) {
            font.drawString(g, form.title, (getScreenWidth() + Screen.logo.getWidth()) / 2, 0, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(Screen.logo, 0, barHeight / 2, Graphics.LEFT | Graphics.VCENTER);
        } else {
            font.drawString(g, font.truncateWithSuffix(form.title, getScreenWidth(), ".."), getScreenWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }

        return barHeight;
    }

    public final int drawBottomBar(Graphics g, BaseForm form, String leftLabel, String rightLabel) {
        return this.drawSoftKeyBar(g, leftLabel, rightLabel);
    }

    /**
     * Returns 0 and draws nothing when the bar is hidden. Otherwise the bar is one font line high
     * at the screen bottom, with labels inset 4 pixels from each edge.
     */
    public int drawSoftKeyBar(Graphics g, String leftLabel, String rightLabel) {
        if (isSoftKeyBarHidden()) {
            return 0;
        }

        g.setColor(this.softKeyBarTheme.getBackgroundColor(true));
        TextFont font;
        int barHeight = (font = this.softKeyBarTheme.getTextFont(false)).height;
        g.fillRect(0, getScreenHeight() - barHeight, getScreenWidth(), barHeight);
        String[] labels = splitSoftKeyLabels(leftLabel, rightLabel, font);
        font.drawString(g, labels[0], 4, getScreenHeight() - barHeight, Graphics.TOP | Graphics.LEFT);
        font.drawString(g, labels[1], getScreenWidth() - 4, getScreenHeight() - barHeight, Graphics.TOP | Graphics.RIGHT);
        return barHeight;
    }

    /**
     * With width 240, left and right margins of 12, halfWidth is (240-12-12)/2 = 108. Labels of 180
     * and 60 exceed 216 together. The left label is then truncated to 240-60-12 = 168.
     */
    public static String[] splitSoftKeyLabels(String leftLabel, String rightLabel, TextFont font) {
        int leftWidth = font.stringWidth(leftLabel);
        int rightWidth = font.stringWidth(rightLabel);
        int halfWidth = (getScreenWidth() - getLeftMargin() - getRightMargin()) / 2;
        // When both labels exceed half the space, each is cut to halfWidth. When only their sum is
        // too wide, just the label wider than halfWidth is cut.
        if (leftWidth > halfWidth && rightWidth > halfWidth) {
            return new String[]{font.truncateWithSuffix(leftLabel, halfWidth, "…"), font.truncateWithSuffix(rightLabel, halfWidth, "…")};
        } else if (leftWidth + rightWidth > 2 * halfWidth) {
            int available = getScreenWidth() - Math.min(leftWidth, rightWidth);
            return leftWidth > halfWidth ? new String[]{font.truncateWithSuffix(leftLabel, available - getLeftMargin(), "…"), rightLabel} : new String[]{leftLabel, font.truncateWithSuffix(rightLabel, available - getRightMargin(), "…")};
        } else {
            return new String[]{leftLabel, rightLabel};
        }
    }

    public void drawBackground(Graphics g, int y, int height) {
        g.setColor(ScreenBase.defaultStyle.getBackgroundColor(false));
        g.fillRect(0, y, getScreenWidth(), height);
    }

    /**
     * Returns 0 to bound-1: with bound 5 the value is taken modulo 60 and divided by 12, giving 0
     * to 4. bound must be positive, and random exists only after initialize.
     */
    public static int randomInt(int bound) {
        return Math.abs(random.nextInt()) % (bound * 12) / 12;
    }

    /**
     * Fills the scrollbar-wide strip at the right edge in the accent colour. drawRightBarNormal
     * does the same with fillColor.
     */
    public static void drawRightBarAccent(Graphics g, int y, int height) {
        g.setColor(accentColor);
        g.fillRect(getScreenWidth() - getScrollbarWidthPx(), y, getScrollbarWidthPx(), height);
    }

    public static void drawRightBarNormal(Graphics g, int y, int height) {
        g.setColor(fillColor);
        g.fillRect(getScreenWidth() - getScrollbarWidthPx(), y, getScrollbarWidthPx(), height);
    }

    public static boolean isTrialMode() {
        return false;
    }

    public static boolean isDemoMode() {
        return false;
    }

    public static void setCurrentScreen(Screen screen) {
        currentScreen = screen;
    }

    public static Screen getCurrentScreen() {
        return currentScreen;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScrollbarWidth(int width) {
        scrollbarWidth = width;
    }

    /**
     * Doubled on large screens, so 6 becomes 12.
     */
    public static int getScrollbarWidthPx() {
        return isLargeScreen() ? scrollbarWidth * 2 : scrollbarWidth;
    }

    public static void setLeftMargin(int margin) {
        leftMargin = margin;
    }

    public static int getLeftMargin() {
        return leftMargin;
    }

    public static void setRightMargin(int margin) {
        rightMargin = margin;
    }

    public static int getRightMargin() {
        return rightMargin;
    }

    public static void setPlatformName(String name) {
        platformName = name;
    }

    public static String getPlatformName() {
        return platformName;
    }

    public static void setSoftKeyBarHidden(boolean hidden) {
        softKeyBarHidden = hidden;
    }

    public static boolean isSoftKeyBarHidden() {
        // Hiding the soft-key bar is ignored on large screens.
        return softKeyBarHidden && !isLargeScreen();
    }

    public static void setSoundDisabled(boolean disabled) {
        soundDisabled = disabled;
    }

    public static boolean isSoundDisabled() {
        return soundDisabled;
    }

    public static void setVibrationDisabled(boolean disabled) {
        vibrationDisabled = disabled;
    }

    public static boolean isVibrationDisabled() {
        return vibrationDisabled;
    }

    /**
     * Works before or after the GameView exists. The theme is kept for initGameView and, once the
     * view exists, applied to it directly.
     */
    public final void setTheme(CellStyle theme) {
        this.pendingTheme = theme;
        if (this.gameView != null) {
            this.gameView.theme = theme;
        }

    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * Only raises the flag and does not exit the app itself.
     */
    public static void requestExit() {
        exitRequested = true;
    }

    public void onPageOpened(BaseForm form) {
    }

    /**
     * Static bridge that the worker thread started in initialize uses to enter runMainLoop.
     */
    public static void runApp(GameMidlet app) {
        app.runMainLoop();
    }
}
