package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * FontFactory on the platform fonts. A font id is the height an LcdFontRenderer measures for a
 * platform font size, so an id read back from CellStyle.getFontHeight picks the same size again.
 */
public final class ScreenLayout implements FontFactory {
	private static final int[] SIZES = { Font.SIZE_LARGE, Font.SIZE_MEDIUM, Font.SIZE_SMALL };

	/** One measured renderer per size and style; callers get coloured copies. */
	private Hashtable fonts = new Hashtable();

	/**
	 * fontStyle 1 is bold, anything else plain.
	 */
	public TextFont createFont(int fontId, int colour, int fontStyle) {
		return measured(sizeFor(fontId), fontStyle == 1 ? Font.STYLE_BOLD : Font.STYLE_PLAIN)
				.withColor(colour);
	}

	/**
	 * Small fonts below 176 pixels, medium below 320, large from there (the shorter side counts).
	 */
	public int fontIdFor(int w, int h) {
		int side = Math.min(w, h);
		int size = side < 176 ? Font.SIZE_SMALL : side < 320 ? Font.SIZE_MEDIUM : Font.SIZE_LARGE;
		return measured(size, Font.STYLE_PLAIN).height;
	}

	public Font fontFor(int fontId) {
		return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, sizeFor(fontId));
	}

	/**
	 * The font this layout picks for a screen w pixels wide.
	 */
	public TextFont fontForWidth(int w, int colour, int fontStyle) {
		return createFont(fontIdFor(w, w), colour, fontStyle);
	}

	/**
	 * The largest size whose measured height is at most fontId; the smallest when none is.
	 */
	private int sizeFor(int fontId) {
		for (int i = 0; i < SIZES.length - 1; i++) {
			if (fontId >= 0 && measured(SIZES[i], Font.STYLE_PLAIN).height <= fontId) {
				return SIZES[i];
			}
		}
		return Font.SIZE_SMALL;
	}

	private LcdFontRenderer measured(int size, int style) {
		Integer key = new Integer(size + style);
		LcdFontRenderer font = (LcdFontRenderer) fonts.get(key);
		if (font == null) {
			Font f = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
			font = new LcdFontRenderer(f, f.getHeight(), 0, 0);
			fonts.put(key, font);
		}
		return font;
	}
}
