package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text laid out for its CacheKey: words wrap at the key's width, <br> starts a new line and
 * <b>...</b> is bold. Other tags such as <nobr> are dropped: ContentPanel puts every text in
 * <nobr>, and those texts must still wrap.
 */
public final class CacheEntry {

	public long lastUsed;
	private CellStyle style;
	/**
	 * The drawn pieces of text, and for each its {x, line, bold}
	 */
	private Vector words = new Vector(), places = new Vector();
	private int lines, lineHeight;
	private TextFont[] boldFonts = new TextFont[2];

	public CacheEntry(CacheKey key) {
		style = key.style;
		TextFont normal = style.getTextFont(false);
		lineHeight = normal.height;
		String s = key.text;
		int x = 0, bold = 0, i = 0;
		boolean space = false;
		while (i < s.length()) {
			char c = s.charAt(i);
			int end;
			if (c == '<' && (end = s.indexOf('>', i)) > 0) {
				String tag = s.substring(i + 1, end);
				if (tag.equals("b")) {
					bold = 1;
				} else if (tag.equals("/b")) {
					bold = 0;
				} else if (tag.equals("br")) {
					lines++;
					x = 0;
					space = false;
				}
				i = end + 1;
			} else if (c == ' ') {
				space = true;
				i++;
			} else {
				for (end = i + 1; end < s.length() && s.charAt(end) != ' ' && s.charAt(end) != '<'; end++) {
				}
				String word = s.substring(i, end);
				if (space && x > 0) {
					word = " " + word;
				}
				TextFont font = bold == 1 ? boldFont(false) : normal;
				int w = font.stringWidth(word);
				// A word that does not fit starts the next line, without its space.
				if (x > 0 && x + w > key.width) {
					lines++;
					x = 0;
					word = word.trim();
					w = font.stringWidth(word);
				}
				words.addElement(word);
				places.addElement(new int[] { x, lines, bold });
				x += w;
				space = false;
				i = end;
			}
		}
	}

	/**
	 * Draws the text with the focused or normal fonts of the style. The height is not needed:
	 * the text was wrapped when it was laid out.
	 */
	public void paint(Graphics g, int x, int y, int height, boolean selected) {
		TextFont normal = style.getTextFont(selected);
		for (int i = 0; i < words.size(); i++) {
			int[] place = (int[]) places.elementAt(i);
			TextFont font = place[2] == 1 ? boldFont(selected) : normal;
			font.drawString(g, (String) words.elementAt(i), x + place[0], y + place[1] * lineHeight,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Returns the height of the laid-out text. TextWidthCache calls this on every use, so it also
	 * marks the entry as used.
	 */
	public int getHeight() {
		lastUsed = System.currentTimeMillis();
		return (lines + 1) * lineHeight;
	}

	private TextFont boldFont(boolean selected) {
		int i = selected ? 1 : 0;
		if (boldFonts[i] == null) {
			boldFonts[i] = style.getFont(style.getTextColor(selected), Font.STYLE_BOLD);
		}
		return boldFonts[i];
	}
}
