package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextFont {

	public int height;
	public int baseline;
	public int leading;
	
	public TextFont(int height, int baseline, int leading) {
		this.height = height;
		this.baseline = baseline;
		this.leading = leading;
	}

	public abstract void drawString(Graphics g, String text, int x, int y, int alignment);
	public abstract int stringWidth(String line);

	/**
	 * Fitting text is returned unchanged. Otherwise the result is the longest prefix strictly
	 * narrower than width minus the suffix, plus the suffix. If no prefix qualifies, the original
	 * string comes back.
	 */
	public final String truncateWithSuffix(String string, int width, String suffix) {
		String tt = string;
		int truncatingWidth = width - stringWidth(suffix);
		if (stringWidth(tt) > width) {
			int N = tt.length();
			int ww;
			for (int i = 0; i < N; i++) {
				ww = stringWidth(tt.substring(0, N - i));
				if (ww < truncatingWidth) { 
					tt = tt.substring(0, N - i) + suffix;
					break; 
				}
			}
		}
		return tt;
	}

}
