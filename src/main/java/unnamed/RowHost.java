package unnamed;

/**
 * The area that holds rows: ItemRow aligns its items within its width, and a ListRow (through
 * InputItem.container) sizes its field from it.
 */
public class RowHost {

	/**
	 * The width of the area, in pixels
	 */
	public int width;

	/**
	 * The width of the caption column for every row, or -1 to use each caption's own width
	 */
	public int fixedCaptionWidth = -1;

	/**
	 * Returns the width available to the rows
	 */
	public int getContentWidth() {
		return width;
	}
}
