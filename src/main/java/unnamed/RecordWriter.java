package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A growable collection of record types used to write and read records
 */
public final class RecordWriter {
	
	/**
	 * The registered record types
	 */
	private RecordType[] types = new RecordType[5];
	
	/**
	 * The number of record types
	 */
	private int count = 0;	
	
	/**
	 * Always equal to types.length.
	 */
	private int capacity = 5;

	public final void add(RecordType type) {
		// The array grows by 5 slots each time it is full.
		if (count == capacity) {
			grow();
		}
		types[count++] = type;
		type.writer = this;
	}

	private void grow() {
		capacity += 5;
		RecordType[] newCollection = new RecordType[capacity];
		System.arraycopy(types, 0, newCollection, 0, types.length);
		types = newCollection;
	}
	
	/**
	 * Writes the record to the specified stream using the matching record types
	 */
	public final void writeAll(Record record, DataOutputStream out) {
		for (int i = 0; i < count; i++) {
			// Every type whose name matches writes, so a duplicated name writes the record twice.
			if (types[i].name.equals(record.typeName)) {
				types[i].write(record, out);
			}
		}
	}
	
	/**
	 * Loads the record from the specified stream
	 */
	public final Record readRecord(DataInputStream in) {
		try {
			int key = in.readInt();
			// The low 8 bits are the field count and the rest is the type id. Example: 0x0305
			// gives 5 fields and id 3.
			int fieldCount = key % 256;
			key >>= 8;
			for (int i = 0; i < count; i++) {
				if (types[i].id == key) {
					// The first type with a matching id reads the record.
					return types[i].read(fieldCount, in);
				}
			}
		} catch (IOException ex) {
		}
		// Null when no id matches or the stream fails.
		return null;
	}
}
