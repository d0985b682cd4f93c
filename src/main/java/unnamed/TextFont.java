/*
 * Base for fonts that carry a height, colour and leading; subclasses draw and measure text, and
 * truncateWithSuffix uses that measuring to shorten strings.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextFont {

	public int height;
	public int color;
	public int leading;
	
	public TextFont(int height, int color, int leading) {
		this.height = height;
		this.color = color;
		this.leading = leading;
	}

	public abstract void drawString(Graphics g, String text, int x, int y, int alignment);
	public abstract int stringWidth(String line);

	/**
	 * Tries prefixes from longest to shortest and keeps the first one narrower than width minus
	 * the suffix width. If none qualifies, the string comes back unchanged.
	 */
	public final String truncateWithSuffix(String string, int width, String suffix) {
		String result = string;
		int truncatingWidth = width - stringWidth(suffix);
		if (stringWidth(result) > width) {
			int length = result.length();
			int prefixWidth;
			for (int i = 0; i < length; i++) {
				prefixWidth = stringWidth(result.substring(0, length - i));
				if (prefixWidth < truncatingWidth) { 
					result = result.substring(0, length - i) + suffix;
					break; 
				}
			}
		}
		return result;
	}

}
