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
	private RecordType[] records = new RecordType[5];
	
	/**
	 * The number of record types
	 */
	private int count = 0;	
	
	/**
	 * Always equal to records.length.
	 */
	private int capacity = 5;

	public final void add(RecordType slot) {
		// The array grows by 5 slots each time it is full.
		if (count == capacity) {
			grow();
		}
		records[count++] = slot;
		slot.writer = this;
	}

	private void grow() {
		capacity += 5;
		RecordType[] newCollection = new RecordType[capacity];
		System.arraycopy(records, 0, newCollection, 0, records.length);
		records = newCollection;
	}
	
	/**
	 * Writes the record to the specified stream using the matching record types
	 */
	public final void writeAll(Record record, DataOutputStream rs) {
		for (int i = 0; i < count; i++) {
			// Every type whose name matches writes, so a duplicated name writes the record twice.
			if (records[i].name.equals(record.typeName)) {
				records[i].write(record, rs);
			}
		}
	}
	
	/**
	 * Loads the record from the specified stream
	 */
	public final Record readRecord(DataInputStream rs) {
		try {
			int key = rs.readInt();
			// The low 8 bits are the type and the rest is the type id. Example: 0x0305 gives type
			// 5 and id 3.
			int type = key % 256;
			key >>= 8;
			for (int i = 0; i < count; i++) {
				if (records[i].id == key) {
					// The first type with a matching id reads the record.
					return records[i].read(type, rs);
				}
			}
		} catch (IOException ex) {
		}
		// Null when no id matches or the stream fails.
		return null;
	}
}
