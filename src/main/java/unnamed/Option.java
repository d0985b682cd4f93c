package unnamed;

/**
 * A screen item with a set height that cannot be selected
 */
public class Option extends BaseScreen {
	
	/**
	 * The height of the item
	 */
	public int itemHeight = 0;
	
	/**
	 * Resets the option
	 */
	public final void reset() {
		// Base state is reset first, then the height goes back to 0.
		super.reset();
		itemHeight = 0;
	}
	
	/**
	 * Returns the height of the item
	 */
	public final int getHeight() {
		return itemHeight;
	}
	
	/**
	 * Options are never selectable.
	 */
	public final boolean isSelectable() {
		return false;
	}
}
