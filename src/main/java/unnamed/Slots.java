package unnamed;

/**
 * Holds an array of entries
 */
public final class Slots {

	/**
	 * The set of entries
	 */
	private final Entry[] entries;
	
	/**
	 * Creates the slots; the source is not used
	 */
	public Slots(String source, Entry[] entries) {
		this.entries = entries;
	}
	
	/**
	 * Returns the entry at the given index, or null if there is none
	 */
	public final Entry get(int row) {	
		// Any out-of-range row, including a negative one, gives null instead of throwing.
		try {
			return entries[row];
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

}
