package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers shared by the forms: gradients, rounded panels and a clip stack.
 */
public final class Painter {
	/** Saved clips as int[4] {x, y, w, h}, innermost last. */
	private static Vector clips = new Vector();

	public static void init() {
		clips.removeAllElements();
	}

	/**
	 * Vertical gradient from fromColour on the top row to toColour on the bottom row.
	 */
	public static void fillRect(Graphics g, int x, int y, int w, int h, int fromColour, int toColour) {
		if (fromColour == toColour || h < 2) {
			g.setColor(fromColour);
			g.fillRect(x, y, w, h);
			return;
		}
		for (int i = 0; i < h; i++) {
			g.setColor(blend(fromColour, toColour, i, h - 1));
			g.fillRect(x, y + i, w, 1);
		}
	}

	/**
	 * A rounded panel. cornerW and cornerH are the arc width and height of the corners (as in
	 * Graphics.fillRoundRect). The fill is a vertical gradient: fromColour down to gradientStart
	 * percent of the height, toColour from gradientEnd percent, blended between. When border is
	 * non-zero the outline is drawn in borderColour (0 meaning none, as in CellStyle). shade and
	 * flags are accepted for the callers and not used.
	 */
	public static void paintPanel(Graphics g, int x, int y, int w, int h, int cornerW, int cornerH,
			int fromColour, int toColour, int borderColour, int border, int gradientStart,
			int gradientEnd, int shade, int flags) {
		if (fromColour == toColour) {
			g.setColor(fromColour);
			g.fillRoundRect(x, y, w, h, cornerW, cornerH);
		} else {
			int top = h * gradientStart / 100;
			int span = h * gradientEnd / 100 - top;
			int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
			// One row at a time through the clip, so the rows keep the rounded outline.
			for (int i = 0; i < h; i++) {
				int colour = i <= top ? fromColour : i >= top + span ? toColour
						: blend(fromColour, toColour, i - top, span);
				g.setClip(cx, cy, cw, ch);
				g.clipRect(x, y + i, w, 1);
				g.setColor(colour);
				g.fillRoundRect(x, y, w, h, cornerW, cornerH);
			}
			g.setClip(cx, cy, cw, ch);
		}
		if (border != 0 && borderColour != 0) {
			g.setColor(borderColour);
			g.drawRoundRect(x, y, w - 1, h - 1, cornerW, cornerH);
		}
	}

	/**
	 * Narrows the clip to its intersection with the given rectangle; popClip restores it.
	 */
	public static void pushClip(Graphics g, int x, int y, int w, int h) {
		clips.addElement(new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() });
		g.clipRect(x, y, w, h);
	}

	public static void popClip(Graphics g) {
		int[] c = (int[]) clips.lastElement();
		clips.removeElementAt(clips.size() - 1);
		g.setClip(c[0], c[1], c[2], c[3]);
	}

	public static void drawImage(Graphics g, Image img) {
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Stands in for a missing image: a flat neutral grey area.
	 */
	public static void drawPlaceholder(Graphics g, int w, int h, String name) {
		g.setColor(0x808080);
		g.fillRect(0, 0, w, h);
	}

	/**
	 * Drawing goes straight to the Graphics, so there is nothing to flush.
	 */
	public static void flush(Graphics g) {
	}

	private static int blend(int from, int to, int step, int steps) {
		int r = ((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * step / steps;
		int gr = ((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * step / steps;
		int b = (from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * step / steps;
		return (r << 16) | (gr << 8) | b;
	}
}
