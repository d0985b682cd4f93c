package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a storage location for a field belonging to a record type
 */
public final class RecordField {
	
	/**
	 * The name of the field
	 */
	private String name = "";
	
	/**
	 * The default value of the field
	 */
	private Object defaultValue;
	
	/**
	 * The type of the field
	 */
	private int type;
	
	/**
	 * Fully initializes the field storage location
	 */
	private RecordField(String fieldName, int fieldType, Object defaultValue) {
		name = fieldName;
		type = fieldType;
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Initializes the field storage location, using a default value
	 */
	public RecordField(String fieldName, int fieldType) {
		this(fieldName, fieldType, defaultValueFor(fieldType));
	}
	
	/**
	 * Returns the default value for a field of this type
	 */
	private static Object defaultValueFor(int fieldType) {
		// Types 1, 2 and 3 default to an empty string, Integer 0 and Long 0; any other type
		// defaults to null.
		switch (fieldType) {
		case 1:
			return "";
		case 2:
			return new Integer(0);
		case 3:
			return new Long(0);
		default:
			return null;
		}
	}
	
	/**
	 * Writes the field of the record, or its default value, to the specified stream
	 */
	public final void write(RecordType recordType, Record record, DataOutputStream out)
	throws IOException {
		// A value missing from the record falls back to the value held by this field, which is the
		// type default unless one was passed in.
		if (record.get(name) == null) {
			RecordType.writeValue(type, defaultValue, out);
		} else {
			RecordType.writeValue(type, record.get(name), out);
		}
	}
	
	/**
	 * Loads the field from the specified stream
	 */
	public final void read(Record record, DataInputStream in) {
		// Stores whatever readValue returns under this field's name.
		record.set(name, RecordType.readValue(type, in));
	}
}
