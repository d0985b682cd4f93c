/*
 * Splits the screen into header, content and footer bands on each paint, with the title and
 * soft-key bars reporting their own heights. It then clips the form's painting to the band left
 * between them. The bands are shared Context objects that forms reach through BaseForm.gameView.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the current form: the background, the title bar, the form's content and the soft-key bar.
 */
public final class GameView {
    private GameMidlet game;
    public CellStyle theme;
    public Context header = new Context();
    public Context content = new Context();
    public Context footer = new Context();

    public GameView(GameMidlet game, CellStyle theme) {
        this.game = game;
        this.theme = theme;
        // Registering here lets forms and parts read the bands without holding this view.
        BaseForm.gameView = this;
    }

    public final void requestRepaint() {
        GameMidlet.refreshScreen();
    }

    public final void paint(Graphics g, BaseForm form) {
        int height = GameMidlet.getScreenHeight();
        game.drawBackground(g, 0, height);
        header.height = form.titleVisible ? game.drawTitleBar(g, form) : 0;
        footer.height = form.softkeysVisible ? game.drawBottomBar(g, form, form.leftSoftKey, form.rightSoftKey) : 0;
        // Example: a 320-high screen with a 30 title and a 40 footer gives content y 30 and height
        // 250.
        footer.y = height - footer.height;
        content.y = header.height;
        content.height = footer.y - content.y;
        Painter.pushClip(g, 0, content.y, GameMidlet.getScreenWidth(), content.height);
        form.paint(g, GameMidlet.getScreenWidth(), content.height, content);
        Painter.popClip(g);
    }
}
