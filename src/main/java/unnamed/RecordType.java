package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A kind of record: its name, its id in the stream and its fields
 */
public final class RecordType {

	/**
	 * The writer this type was added to
	 */
	public RecordWriter writer;

	/**
	 * The name of the records of this type
	 */
	public String name;

	/**
	 * The id written ahead of each record
	 */
	public int id;

	/**
	 * The fields, in stream order
	 */
	private RecordField[] fields;

	public RecordType(String name, int id, RecordField[] fields) {
		this.name = name;
		this.id = id;
		this.fields = fields;
	}

	/**
	 * Writes the record: a key of the id (high bits) and the number of fields (low 8 bits), then
	 * each field
	 */
	public final void write(Record record, DataOutputStream out) {
		try {
			out.writeInt((id << 8) + fields.length);
			for (int i = 0; i < fields.length; i++) {
				fields[i].write(this, record, out);
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * Reads a record of this type with the given number of fields
	 */
	public final Record read(int count, DataInputStream in) {
		Record record = new Record(name);
		for (int i = 0; i < count; i++) {
			fields[i].read(record, in);
		}
		return record;
	}

	/**
	 * Writes a value of field type 1 (String), 2 (Integer) or 3 (Long); other types write nothing
	 */
	public static void writeValue(int type, Object value, DataOutputStream out) throws IOException {
		switch (type) {
		case 1:
			out.writeUTF((String) value);
			break;
		case 2:
			out.writeInt(((Integer) value).intValue());
			break;
		case 3:
			out.writeLong(((Long) value).longValue());
			break;
		}
	}

	/**
	 * Reads a value of field type 1, 2 or 3; null for other types or when the stream fails
	 */
	public static Object readValue(int type, DataInputStream in) {
		try {
			switch (type) {
			case 1:
				return in.readUTF();
			case 2:
				return new Integer(in.readInt());
			case 3:
				return new Long(in.readLong());
			}
		} catch (IOException ex) {
		}
		return null;
	}
}
