/*
 * Runs one background thread that polls every 20 ms until the canvas is shown, reads the screen
 * size, lets the MIDlet finish starting, then loops until exit is requested. Each pass of the loop
 * fires the tick listeners that are due, unless paused, and paints when a refresh has marked the
 * screen dirty. Painting and each listener's tick run under the same lock as the UiManager. Key
 * and pointer events only mark the screen dirty after handling, so the loop repaints on its next
 * pass. While the message box shows, keys answer it and pointer events are dropped.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The one full-screen canvas. It learns the screen size and finishes the MIDlet's start, paints the
 * current form, hands keys and pointer events to the UiManager, runs the tick listeners, and shows
 * the modal message box over everything.
 */
public final class Screen extends GameCanvas implements Runnable {
    /**
     * The modal message box.
     */
    public static Screen messageBox;
    /**
     * Pauses and resumes the tick loop.
     */
    public static Screen controller;
    public static Font baseFont;
    public static Image logo;
    public static boolean showLogo = false;
    public static int logoPosition = 1;
    public static boolean showFocus = true;
    public static boolean ready = false;
    public static boolean debug = false;

    public GameView gameView;
    public ConfirmListener listener;
    private GameMidlet game;
    private Vector listeners = new Vector();
    /**
     * Each listener's next tick time in milliseconds, kept at the same index as in listeners;
     * adding and removing keep the two vectors in step.
     */
    private Vector tickTimes = new Vector();
    /**
     * Set by refresh from any thread and cleared by the loop thread, hence volatile.
     */
    private volatile boolean dirty = true;
    private volatile boolean paused = false;
    private boolean compatibilityMode = false;
    private String boxText;
    private String boxLeft;
    private String boxRight;

    public Screen(GameMidlet game) {
        // False keeps the normal key events, which keyPressed relies on.
        super(false);
        this.game = game;
        // Both static handles point at the most recently built Screen.
        messageBox = this;
        controller = this;
        setFullScreenMode(true);
        new Thread(this).start();
    }

    public final void run() {
        // relayout must not read the size until the canvas is on display.
        while (!isShown()) {
            sleep(20);
        }
        relayout();
        game.finishInit();
        while (!GameMidlet.exitRequested) {
            if (!paused) {
                tick();
            }
            // Cleared before painting, so a refresh that arrives during paintNow is kept for the
            // next pass and not lost.
            if (dirty) {
                dirty = false;
                paintNow();
            }
            sleep(20);
        }
        // game.exit runs on this loop thread once it sees exitRequested.
        game.exit();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    private void tick() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < listeners.size(); i++) {
            try {
                // A new listener starts at 0, so it ticks on the first pass; after that, the
                // absolute time returned by getNextTickTime is compared with now.
                if (((Long) tickTimes.elementAt(i)).longValue() <= now) {
                    TickListener listener = (TickListener) listeners.elementAt(i);
                    long next;
                    synchronized (lock()) {
                        next = listener.getNextTickTime();
                    }
                    // Looked up again because the vectors may have shifted while the listener ran;
                    // if the listener is gone, its new time is dropped.
                    int index = listeners.indexOf(listener);
                    if (index >= 0) {
                        tickTimes.setElementAt(new Long(next), index);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // a listener was removed meanwhile
            }
        }
    }

    public final synchronized void addTickListener(TickListener listener) {
        // Null and duplicate listeners are ignored; a new one gets time 0 at the same index.
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
            tickTimes.addElement(new Long(0));
        }
    }

    public final synchronized void removeTickListener(TickListener listener) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.removeElementAt(index);
            tickTimes.removeElementAt(index);
        }
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        refresh();
    }

    public final void refresh() {
        dirty = true;
    }

    /**
     * Paints at once, from the calling thread.
     */
    public final void paintNow() {
        synchronized (lock()) {
            Graphics g = getGraphics();
            try {
                // Before the UiManager exists only the message box can paint.
                if (game.uiManager != null) {
                    game.uiManager.paint(g);
                }
                // Painted after the form so the box lies on top of it.
                if (boxText != null) {
                    paintBox(g);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (compatibilityMode) {
                // No serviceRepaints: it would wait for the event thread while holding the lock.
                repaint();
            } else {
                // Copies the GameCanvas off-screen buffer to the display.
                flushGraphics();
            }
        }
    }

    /**
     * Painting, ticks and events take the UiManager's lock, so they never run at once.
     */
    private Object lock() {
        // Until the UiManager exists, the Screen itself serves as the lock.
        return game.uiManager != null ? game.uiManager : this;
    }

    /**
     * Shows the modal message box with its two soft keys.
     */
    public final void showMessage(String text, String leftKey, String rightKey, int icon) {
        boxText = text;
        boxLeft = leftKey;
        boxRight = rightKey;
        // The listener is cleared, so unless a caller sets it after this call, the answer goes to
        // the default handling in keyPressed.
        listener = null;
        refresh();
    }

    private void paintBox(Graphics g) {
        CellStyle style = ScreenBase.defaultStyle;
        TextFont font = style.getTextFont(false);
        // Leaves 4 px on each side of the box; the text is inset a further 4 px on each side.
        int width = GameMidlet.getScreenWidth() - 8;
        int textHeight = TextWidthCache.measureText(boxText, width - 8, style);
        // Wrapped text plus three font lines: half a line above the text, and the soft-key row at
        // the bottom. With 40 px of text and a 12 px font the box is 76 px tall, centred
        // vertically.
        int height = textHeight + 3 * font.height;
        int y = (GameMidlet.getScreenHeight() - height) / 2;
        g.setColor(style.getBackgroundColor(false));
        g.fillRect(4, y, width, height);
        g.setColor(style.getBorderColor(false));
        g.drawRect(4, y, width - 1, height - 1);
        TextWidthCache.drawText(g, boxText, 8, y + font.height / 2, width - 8, 0, style, false);
        font.drawString(g, boxLeft, 8, y + height - font.height, Graphics.TOP | Graphics.LEFT);
        font.drawString(g, boxRight, width, y + height - font.height, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Learns the screen size again.
     */
    public final void relayout() {
        GameMidlet.setScreenWidth(getWidth());
        GameMidlet.setScreenHeight(getHeight());
        refresh();
    }

    public final void resetView() {
        Graphics g = getGraphics();
        // Removes any translation left on the shared Graphics and clips to the whole canvas.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, getWidth(), getHeight());
    }

    /**
     * Closes the message box.
     */
    public final void closeMessage() {
        boxText = null;
        refresh();
    }

    public final void enableCompatibilityMode() {
        compatibilityMode = true;
    }

    protected final void sizeChanged(int w, int h) {
        relayout();
    }

    protected final void keyPressed(int keyCode) {
        int action;
        try {
            action = GameMidlet.translateKey(this, keyCode);
        } catch (IllegalArgumentException e) {
            // A key the platform cannot translate becomes action 0, which the box ignores.
            action = 0;
        }
        if (boxText != null) {
            // Only these three actions answer the box: -6 and FIRE give choice 1, -7 gives choice
            // 0.
            if (action == -6 || action == Canvas.FIRE || action == -7) {
                ConfirmListener answer = listener;
                // Closing before onChoice lets the listener open a new box that stays open.
                closeMessage();
                int choice = action == -7 ? 0 : 1;
                if (answer != null) {
                    answer.onChoice(choice);
                } else if (choice == 1) {
                    // With no listener, choice 1 asks the MIDlet to exit.
                    GameMidlet.requestExit();
                }
            }
        } else if (game.uiManager != null) {
            game.uiManager.keyPressed(keyCode, action);
        }
        refresh();
    }

    protected final void pointerPressed(int x, int y) {
        // While the box shows, pointer events reach no form, but still trigger a repaint.
        if (boxText == null && game.uiManager != null) {
            game.uiManager.pointerPressed(x, y);
        }
        refresh();
    }

    protected final void pointerReleased(int x, int y) {
        if (boxText == null && game.uiManager != null) {
            game.uiManager.pointerReleased(x, y);
        }
        refresh();
    }
}
