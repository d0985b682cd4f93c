package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * FontFactory for the font resource mode (MenuModel styleType 2). The app ships no font
 * resource and no bitmap font format is read, so every font comes from the ScreenLayout.
 */
public final class IconLoader implements FontFactory {
	private ScreenLayout layout;

	public IconLoader(ScreenLayout layout) {
		this.layout = layout;
	}

	/**
	 * Takes the font resource stream (null when the resource is missing) and closes it.
	 */
	public void load(InputStream in, int index) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public TextFont createFont(int fontId, int colour, int fontStyle) {
		return layout.createFont(fontId, colour, fontStyle);
	}
}
