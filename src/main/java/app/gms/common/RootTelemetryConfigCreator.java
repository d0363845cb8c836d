/*
 * Rebuilds a RootTelemetryConfiguration from a safe-parcel layout. It reads the object's end
 * position, then dispatches on each header's field id until the data position reaches that end.
 * Field 1 is an int, fields 2 and 3 are booleans, and fields 4 and 5 are ints. Unknown ids are
 * skipped, and missing fields stay 0 or false.
 */
package app.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import safeparcel.ParcelFieldReader;

public final class RootTelemetryConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end bounds the loop below, so no header is read past this object's data.
        int end = ParcelFieldReader.readObjectEnd(parcel);
        int intField1 = 0;
        boolean boolField2 = false;
        boolean boolField3 = false;
        int intField4 = 0;
        int intField5 = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelFieldReader.readHeader(parcel);
            int fieldId = ParcelFieldReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                ParcelFieldReader.skipField(parcel, header);
                            } else {
                                intField5 = ParcelFieldReader.readInt(parcel, header);
                            }
                        } else {
                            intField4 = ParcelFieldReader.readInt(parcel, header);
                        }
                    } else {
                        boolField3 = ParcelFieldReader.readBoolean(parcel, header);
                    }
                } else {
                    boolField2 = ParcelFieldReader.readBoolean(parcel, header);
                }
            } else {
                intField1 = ParcelFieldReader.readInt(parcel, header);
            }
        }
        // Checks that reading stopped at end before the object is built.
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 1 to 5 in order.
        return new RootTelemetryConfiguration(intField1, boolField2, boolField3, intField4, intField5);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new RootTelemetryConfiguration[size];
    }
}
