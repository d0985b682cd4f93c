package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shown while a page builds: the loading text on a light panel, with an arrow for the direction
 * the pages move in.
 */
public final class LoadingScreen {
	private Screen screen;
	/** Canvas.LEFT (next page), Canvas.RIGHT (back, previous page) or 0. */
	private int direction = 0;

	public LoadingScreen(Screen screen) {
		this.screen = screen;
	}

	/**
	 * The second and fourth values are the slide direction as a Canvas game action (they repeat
	 * each other); the first and third are always 0.
	 */
	public void setDirection(int x, int direction, int y, int directionAgain) {
		this.direction = direction;
	}

	public void paint(Graphics g) {
		int w = screen.getWidth();
		int h = screen.getHeight();
		Font font = Screen.baseFont;
		int pad = font.getHeight() / 2;
		Vector lines = wrap(Strings.loadingText, font, w - 8 * pad);
		int textWidth = 0;
		for (int i = 0; i < lines.size(); i++) {
			textWidth = Math.max(textWidth, font.stringWidth((String) lines.elementAt(i)));
		}
		// Room for the arrow on either side of the text.
		int panelW = textWidth + 6 * pad;
		int panelH = lines.size() * font.getHeight() + 2 * pad;
		int panelX = (w - panelW) / 2;
		int panelY = (h - panelH) / 2;

		g.setColor(0xF0F0F0);
		g.fillRect(panelX, panelY, panelW, panelH);
		g.setColor(0x808080);
		g.drawRect(panelX, panelY, panelW - 1, panelH - 1);
		g.setColor(0x000000);
		g.setFont(font);
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), w / 2, panelY + pad + i * font.getHeight(),
					Graphics.HCENTER | Graphics.TOP);
		}

		// A small grey arrow inside the panel, pointing the way the pages move.
		int mid = h / 2;
		int half = pad / 2 + 1;
		g.setColor(0x808080);
		if (direction == Canvas.LEFT) {
			int tip = panelX + pad;
			g.fillTriangle(tip, mid, tip + pad, mid - half, tip + pad, mid + half);
		} else if (direction == Canvas.RIGHT) {
			int tip = panelX + panelW - 1 - pad;
			g.fillTriangle(tip, mid, tip - pad, mid - half, tip - pad, mid + half);
		}
	}

	/**
	 * Breaks text at spaces into lines no wider than width (a single long word stays whole).
	 */
	private static Vector wrap(String text, Font font, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && font.stringWidth(joined) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
			start = end + 1;
		}
		lines.addElement(line);
		return lines;
	}
}
