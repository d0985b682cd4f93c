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
	 * Creates the slots; the feed id is not used
	 */
	public Slots(String feedId, Entry[] entries) {
		this.entries = entries;
	}
	
	/**
	 * Returns the entry at the given index, or null if there is none
	 */
	public final Entry get(int index) {	
		// Any out-of-range index, including a negative one, gives null instead of throwing.
		try {
			return entries[index];
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

}
