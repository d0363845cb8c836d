/*
 * Decoding an object follows one order of calls. First readObjectEnd gives the end position. Then,
 * for each field, readHeader is called, followed by either the typed reader that matches
 * getFieldId or skipField. Last, ensureAtEnd is called with that end. Every typed reader takes the
 * header already read and consumes the size itself, so each field's header must be read exactly
 * once and then passed on.
 */
package safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

/**
 * Reads the field-tagged parcel format. Each field starts with an int header: the field id in its
 * low 16 bits and the size in its high 16 bits, where 0xFFFF means that the size follows as the
 * next int. An object starts with a header of id 20293 whose size is the object's length.
 */
public final class ParcelFieldReader {
    /**
     * The field id that marks an object header rather than an ordinary field.
     */
    private static final int OBJECT_HEADER = 20293;

    private ParcelFieldReader() {
    }

    /**
     * Returns only the header; when the size is stored separately, the method that receives this
     * header reads it later.
     */
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        // For example, a header of 0x00040001 gives id 1.
        return header & 0xFFFF;
    }

    private static int readSize(Parcel parcel, int header) {
        // If the high half is all ones, the size is the next int, which is read here and moves the
        // position. Otherwise the high half itself is the size, so 0x00040001 gives 4 and nothing
        // more is read.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /**
     * Reads the object header and returns the position where the object ends.
     */
    public static int readObjectEnd(Parcel parcel) {
        int header = readHeader(parcel);
        // The size is read before the id is checked, so the position has already moved past it
        // even when the check below throws.
        int size = readSize(parcel, header);
        // The object's content begins here, after the header and any separate size int.
        int start = parcel.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new IllegalStateException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // size can be negative only when it came from a separate int. For example, an inline size
        // of 100 at start 4 in a 12-byte parcel gives end 104, which throws.
        if (size < 0 || end > parcel.dataSize()) {
            throw new IllegalStateException("Object of size " + size + " at " + start + " runs past " + parcel.dataSize());
        }
        return end;
    }

    /**
     * Also consumes a separate size int, so it must run before the value itself is read.
     */
    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new IllegalStateException("Field " + getFieldId(header) + " has size " + size + ", expected " + expected);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        // A fixed-width field must declare exactly its width; a field declared as 8 bytes but read
        // as an int throws instead of being truncated.
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    public static String readString(Parcel parcel, int header) {
        return readSized(parcel, header, Parcel::readString);
    }

    public static int[] readIntArray(Parcel parcel, int header) {
        return readSized(parcel, header, Parcel::createIntArray);
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(parcel, header, creator::createFromParcel);
    }

    /**
     * A field of size 0 reads as null; otherwise reading resumes at the field's end.
     */
    private static <T> T readSized(Parcel parcel, int header, Function<Parcel, T> reader) {
        int size = readSize(parcel, header);
        // Taken after the size is read, so start is where the value's bytes begin.
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = reader.apply(parcel);
        // Jumps to the declared end however many bytes the reader used, so padding is skipped and
        // the next header is read from the right place.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Used for ids the caller does not handle; the value is never parsed.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Throws unless reading stopped exactly at the object's end.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        // Catches both reads that stop short of the end and fields whose declared sizes run past
        // the object's end.
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end + ", position " + parcel.dataPosition());
        }
    }
}
