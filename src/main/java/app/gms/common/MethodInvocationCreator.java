/*
 * Rebuilds a MethodInvocation from a safe-parcel layout. It loops over field headers until the
 * data position reaches the object's end, and a switch on each field id calls the matching
 * ParcelFieldReader method. Ids 1 to 3 are ints, 4 and 5 are longs, 6 and 7 are strings, and 8 and
 * 9 are ints. Unknown ids are skipped. Fields missing from the parcel keep their defaults.
 */
package app.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;

import safeparcel.ParcelFieldReader;

public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.readObjectEnd(parcel);
        String stringField6 = null;
        String stringField7 = null;
        long longField4 = 0;
        long longField5 = 0;
        int intField1 = 0;
        int intField2 = 0;
        int intField3 = 0;
        int intField8 = 0;
        // Unlike every other field, field 9 defaults to -1 rather than 0. A parcel without id 9
        // therefore produces a MethodInvocation holding -1 there.
        int intField9 = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelFieldReader.readHeader(parcel);
            switch (ParcelFieldReader.getFieldId(header)) {
                case 1:
                    intField1 = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    intField2 = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 3:
                    intField3 = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 4:
                    longField4 = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 5:
                    longField5 = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 6:
                    stringField6 = ParcelFieldReader.readString(parcel, header);
                    break;
                case 7:
                    stringField7 = ParcelFieldReader.readString(parcel, header);
                    break;
                case 8:
                    intField8 = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 9:
                    intField9 = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets parcels carrying more fields still be read.
                    ParcelFieldReader.skipField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped at end before the object is built.
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 1 to 9 in order: three ints, two longs, two strings and
        // two ints.
        return new MethodInvocation(intField1, intField2, intField3, longField4, longField5, stringField6, stringField7, intField8, intField9);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new MethodInvocation[size];
    }
}
