package unnamed;

/**
 * Builds the TextFonts of a CellStyle. A font id is a pixel height; -1 asks for the smallest font.
 */
public interface FontFactory {
	TextFont createFont(int fontId, int colour, int fontStyle);
}
