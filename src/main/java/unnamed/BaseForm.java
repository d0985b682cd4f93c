package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A named form that the UiManager shows. Subclasses override the hooks they need.
 */
public class BaseForm {
    public static GameMidlet game;
    /**
     * The bands of the screen as the GameView last painted them.
     */
    public static GameView gameView;

    public String title = "";
    /**
     * The parts of the form, when it has any.
     */
    public java.util.Vector content;
    /**
     * The name the form is shown under.
     */
    public String name;
    public String[] aliases = new String[0];
    public boolean titleVisible = true;
    public boolean softkeysVisible = true;
    public String leftSoftKey = "";
    public String rightSoftKey = "";
    public int style;
    public TaggedCommand[] commands;

    public BaseForm(GameMidlet midlet) {
        game = midlet;
    }

    /**
     * Shows a modal question; the listener gets 1 when the left key confirms it, else 0.
     */
    public static void showDialog(String text, String ok, String cancel, ConfirmListener listener, Object arg) {
        Screen.messageBox.showMessage(text, ok, cancel, 0);
        Screen.messageBox.listener = listener;
    }

    /**
     * The first name is the one the form is shown under; all names find it.
     */
    public void setAliases(String[] names, String[] shortNames) {
        name = names[0];
        aliases = new String[names.length + shortNames.length];
        System.arraycopy(names, 0, aliases, 0, names.length);
        System.arraycopy(shortNames, 0, aliases, names.length, shortNames.length);
    }

    public void setMenu(TaggedCommand[] commands) {
        this.commands = commands;
    }

    /**
     * Called each time the form is shown.
     */
    public void showPage() {
    }

    /**
     * Receives the payload the form is opened with.
     */
    public void forwardEvent(String name, Object previous, Object arg) {
    }

    public void handleKeyEvent(int raw, int action) {
    }

    public void handlePointerPress(int x, int y) {
    }

    public void handlePointerRelease(int x, int y) {
    }

    /**
     * Called when another form replaces this one.
     */
    public void dispose() {
    }

    public void runAction(int id) {
    }

    public void paint(Graphics g, int width, int height, Context context) {
    }

    public void onInput(int inputSource, int inputCode) {
    }

    public void onEvent(int eventType, int event) {
    }
}
