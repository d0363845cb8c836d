/*
 * Builds parcels in the field-tagged format with small writer helpers and checks what three
 * creators decode from them: those of MethodInvocation, ConnectionTelemetryConfiguration and
 * RootTelemetryConfiguration. begin and end bracket an object or a sized field by reserving a size
 * slot and filling it in afterwards. writeInt writes an int field with its size in the header, and
 * done rewinds for reading. The tests cover field order, defaults and unknown fields; nesting and
 * arrays; and four malformed inputs.
 */
package app.gms.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The field-tagged format, written here as Play services writes it, and decoded by the creators. */
@RunWith(RobolectricTestRunner.class)
public class CreatorsTest {
    /** Opens a field (or, with id 20293, an object) whose size follows the header; returns its start. */
    static int begin(Parcel p, int id) {
        // A high half of all ones tells the reader that the size is the next int; writing 0 here
        // reserves that slot until end fills it.
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    static void end(Parcel p, int start) {
        int end = p.dataPosition();
        // start - 4 is the reserved size slot, and the size counts only the bytes after it; for
        // example, a 12-byte body at start 8 writes 12 at position 4.
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        // Returns to the end so that writing continues after the bracketed content.
        p.setDataPosition(end);
    }

    static void writeInt(Parcel p, int id, int value) {
        // The inline size 4 sits in the high half, so no separate size int follows.
        p.writeInt(4 << 16 | id);
        p.writeInt(value);
    }

    static Parcel done(Parcel p) {
        // Rewinds so that the creator reads from the first header.
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void methodInvocationDecodesFieldsInAnyOrderWithDefaultsAndSkipsUnknownOnes() {
        Parcel p = Parcel.obtain();
        int object = begin(p, 20293);
        // The fields are written in the order 7, 42, 4, 1, 8; field 7 holds a string.
        int s = begin(p, 7);
        p.writeString("entry");
        end(p, s);
        // MethodInvocation does not read id 42, so it must be skipped for the later fields to be
        // read from the right place.
        writeInt(p, 42, 99);
        // Header for field 4 with an inline size of 8, followed by the long.
        p.writeInt(8 << 16 | 4);
        p.writeLong(123456789012L);
        writeInt(p, 1, 11);
        writeInt(p, 8, 88);
        end(p, object);

        MethodInvocation m = (MethodInvocation) MethodInvocation.CREATOR.createFromParcel(done(p));
        assertEquals(11, m.intField1);
        assertEquals(123456789012L, m.longField4);
        assertEquals("entry", m.stringField7);
        assertEquals(88, m.intField8);
        // Fields 9, 2 and 6 were never written, so their defaults show: -1, 0 and null.
        assertEquals(-1, m.intField9);
        assertEquals(0, m.intField2);
        assertNull(m.stringField6);
        // The whole parcel was consumed, the unknown field included.
        assertEquals(p.dataSize(), p.dataPosition());
    }

    @Test
    public void connectionTelemetryDecodesItsNestedRootConfiguration() {
        Parcel p = Parcel.obtain();
        int object = begin(p, 20293);
        // Field 1 wraps a complete object of its own, with its own object header and size.
        int nested = begin(p, 1);
        int root = begin(p, 20293);
        writeInt(p, 1, 5);
        // The value 1 in field 3 decodes as true.
        writeInt(p, 3, 1);
        writeInt(p, 5, 9);
        end(p, root);
        end(p, nested);
        // Field 6 holds an int array, and writeIntArray puts the array's length before its
        // elements.
        int array = begin(p, 6);
        p.writeIntArray(new int[]{3, 4});
        end(p, array);
        writeInt(p, 2, 1);
        end(p, object);

        ConnectionTelemetryConfiguration c = (ConnectionTelemetryConfiguration) ConnectionTelemetryConfiguration.CREATOR.createFromParcel(done(p));
        RootTelemetryConfiguration r = c.rootField1;
        assertEquals(5, r.intField1);
        assertTrue(r.boolField3);
        assertEquals(9, r.intField5);
        assertArrayEquals(new int[]{3, 4}, c.intArrayField6);
        // Field 4 is absent, so the array stays null.
        assertNull(c.intArrayField4);
        assertTrue(c.boolField2);
    }

    @Test
    public void readerRejectsBadInput() {
        Parcel cut = Parcel.obtain();
        // The object header has an inline size of 100, but only 8 bytes follow, so the end runs
        // past the data.
        cut.writeInt(100 << 16 | 20293);
        writeInt(cut, 1, 5);
        assertThrows(IllegalStateException.class, () -> RootTelemetryConfiguration.CREATOR.createFromParcel(done(cut)));

        Parcel notObject = Parcel.obtain();
        // The parcel starts with field 1 instead of an object header.
        writeInt(notObject, 1, 5);
        assertThrows(IllegalStateException.class, () -> RootTelemetryConfiguration.CREATOR.createFromParcel(done(notObject)));

        Parcel wrongSize = Parcel.obtain();
        int object = begin(wrongSize, 20293);
        // Field 1 declares 8 bytes, but MethodInvocation reads it as a 4-byte int, so the size
        // check throws.
        wrongSize.writeInt(8 << 16 | 1);
        wrongSize.writeLong(5);
        end(wrongSize, object);
        assertThrows(IllegalStateException.class, () -> MethodInvocation.CREATOR.createFromParcel(done(wrongSize)));

        Parcel overread = Parcel.obtain();
        object = begin(overread, 20293);
        int nested = begin(overread, 1);
        int root = begin(overread, 20293);
        writeInt(overread, 1, 5);
        end(overread, root);
        end(overread, nested);
        // Overwrites the object's size with 8, which is smaller than the nested field it contains,
        // so reading that field goes past the object's end.
        overread.setDataPosition(object - 4);
        overread.writeInt(8);
        assertThrows(IllegalStateException.class, () -> ConnectionTelemetryConfiguration.CREATOR.createFromParcel(done(overread)));
    }
}
