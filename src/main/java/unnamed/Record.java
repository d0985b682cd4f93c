package unnamed;

import java.util.Hashtable;

/**
 * A named set of values, written and read by the RecordType of the same name
 */
public final class Record {

	/**
	 * The name of the record type
	 */
	public String typeName;

	/**
	 * The values by field name
	 */
	private Hashtable values = new Hashtable();

	public Record(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Returns the value of the field, or null when it has none
	 */
	public final Object get(String name) {
		return values.get(name);
	}

	/**
	 * Sets the value of the field; null removes it
	 */
	public final void set(String name, Object value) {
		if (value == null) {
			values.remove(name);
		} else {
			values.put(name, value);
		}
	}
}
