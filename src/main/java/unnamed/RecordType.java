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
	public final void write(Record record, DataOutputStream rs) {
		try {
			rs.writeInt((id << 8) + fields.length);
			for (int i = 0; i < fields.length; i++) {
				fields[i].write(this, record, rs);
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * Reads a record of this type with the given number of fields
	 */
	public final Record read(int count, DataInputStream rs) {
		Record record = new Record(name);
		for (int i = 0; i < count; i++) {
			fields[i].read(record, rs);
		}
		return record;
	}

	/**
	 * Writes a value of field type 1 (String), 2 (Integer) or 3 (Long); other types write nothing
	 */
	public static void writeValue(int type, Object value, DataOutputStream rs) throws IOException {
		switch (type) {
		case 1:
			rs.writeUTF((String) value);
			break;
		case 2:
			rs.writeInt(((Integer) value).intValue());
			break;
		case 3:
			rs.writeLong(((Long) value).longValue());
			break;
		}
	}

	/**
	 * Reads a value of field type 1, 2 or 3; null for other types or when the stream fails
	 */
	public static Object readValue(int type, DataInputStream rs) {
		try {
			switch (type) {
			case 1:
				return rs.readUTF();
			case 2:
				return new Integer(rs.readInt());
			case 3:
				return new Long(rs.readLong());
			}
		} catch (IOException ex) {
		}
		return null;
	}
}
