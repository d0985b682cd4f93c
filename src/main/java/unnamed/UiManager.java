package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the forms by name, shows one at a time and keeps the history that Back returns through.
 */
public final class UiManager {
    private GameMidlet game;
    private Hashtable forms = new Hashtable();
    private Vector history = new Vector();
    public BaseForm current;
    private GameView view;
    private LoadingScreen loadingScreen;
    private boolean loading;
    public int transition = -1;

    public UiManager(GameMidlet game) {
        this.game = game;
    }

    public final void addScreen(BaseForm form) {
        for (int i = 0; i < form.aliases.length; i++) {
            forms.put(form.aliases[i], form);
        }
    }

    public final void setGameView(GameView view) {
        this.view = view;
        GameMidlet.getCurrentScreen().gameView = view;
    }

    public final void setLoadingScreen(LoadingScreen screen) {
        loadingScreen = screen;
    }

    public final void setTransition(int transition) {
        this.transition = transition;
    }

    public final void start() {
        GameMidlet.refreshScreen();
    }

    /**
     * Shows the form without a payload and without adding to the history.
     */
    public final synchronized void showScreen(String name) {
        show((BaseForm) forms.get(name));
    }

    /**
     * Hands the form its payload and shows it, showing the loading screen while it builds. Leaving
     * another form adds that form to the history.
     */
    public final synchronized void openPage(String name, Object arg) {
        BaseForm form = (BaseForm) forms.get(name);
        if (current != null && current != form) {
            history.addElement(current);
        }
        form.forwardEvent(name, current, arg);
        if (loadingScreen != null) {
            loading = true;
            GameMidlet.getCurrentScreen().paintNow();
        }
        show(form);
        loading = false;
        game.onPageOpened(form);
    }

    /**
     * Returns to the previous form; false when there is none.
     */
    public final synchronized boolean goBack() {
        if (history.isEmpty()) {
            return false;
        }
        BaseForm form = (BaseForm) history.lastElement();
        history.removeElement(form);
        show(form);
        return true;
    }

    public final synchronized void showPopup(String name, TaggedCommand[] items) {
        ((ScreenBase) current).showMenu(items);
    }

    private void show(BaseForm form) {
        if (current != null && current != form) {
            current.dispose();
        }
        current = form;
        form.showPage();
        GameMidlet.refreshScreen();
    }

    public final synchronized void paint(Graphics g) {
        if (loading) {
            loadingScreen.paint(g);
        } else if (current != null && view != null) {
            view.paint(g, current);
        }
    }

    public final synchronized void keyPressed(int raw, int action) {
        if (current != null) {
            current.handleKeyEvent(raw, action);
        }
    }

    public final synchronized void pointerPressed(int x, int y) {
        if (current != null) {
            current.handlePointerPress(x, y);
        }
    }

    public final synchronized void pointerReleased(int x, int y) {
        if (current != null) {
            current.handlePointerRelease(x, y);
        }
    }
}
