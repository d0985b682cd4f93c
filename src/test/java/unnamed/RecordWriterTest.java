/*
 * Round-trips a record through RecordWriter. A type "user" is registered with three numbered
 * fields, and a record with one field left unset is written. Reading it back shows the unset int
 * field as 0, a long above the int range kept intact, and null for the record that follows, whose
 * id is unknown.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import org.junit.Test;

public class RecordWriterTest {
    @Test
    public void writtenRecordReadsBackAndUnknownIdIsNull() throws IOException {
        RecordWriter writer = new RecordWriter();
        writer.add(new RecordType("user", 3, new RecordField[] {
                new RecordField("name", 1), new RecordField("age", 2), new RecordField("seen", 3)}));
        Record r = new Record("user");
        r.set("name", "Ann");
        // 5000000000 is above Integer.MAX_VALUE, so this value only survives if it is stored as a
        // long.
        r.set("seen", new Long(5000000000L));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.writeAll(r, new DataOutputStream(out));
        // Extra bytes after the written record, read back as a second record that readRecord
        // returns as null.
        out.write(new byte[] {0, 0, 9, 3});
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));

        Record back = writer.readRecord(in);
        assertEquals("user", back.typeName);
        assertEquals("Ann", back.get("name"));
        // age was never set, yet it reads back as Integer 0, not null.
        assertEquals(new Integer(0), back.get("age"));
        assertEquals(new Long(5000000000L), back.get("seen"));
        assertNull(writer.readRecord(in));
    }
}
