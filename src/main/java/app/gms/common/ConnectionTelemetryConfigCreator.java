/*
 * Rebuilds a ConnectionTelemetryConfiguration from a parcel in the safe-parcel layout. It reads
 * where the object's data ends, then reads one field header after another. Each header's field id
 * picks the matching ParcelFieldReader call, and the loop runs until the data position reaches
 * that end. Field 1 is a nested RootTelemetryConfiguration, read through its own CREATOR. Ids 2 to
 * 6 are two booleans, an int array, an int and a second int array. Fields missing from the parcel
 * keep the defaults set before the loop: null, false or 0.
 */
package app.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import safeparcel.ParcelFieldReader;

public final class ConnectionTelemetryConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is a parcel position that is compared against dataPosition. The loop reads headers
        // only while the position is below it.
        int end = ParcelFieldReader.readObjectEnd(parcel);
        RootTelemetryConfiguration rootTelemetryConfiguration = null;
        boolean boolField2 = false;
        boolean boolField3 = false;
        int[] intArrayField4 = null;
        int intField5 = 0;
        int[] intArrayField6 = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelFieldReader.readHeader(parcel);
            int fieldId = ParcelFieldReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                if (fieldId != 6) {
                                    // Unknown ids are skipped instead of rejected, so parcels that
                                    // carry extra fields can still be read.
                                    ParcelFieldReader.skipField(parcel, header);
                                } else {
                                    intArrayField6 = ParcelFieldReader.readIntArray(parcel, header);
                                }
                            } else {
                                intField5 = ParcelFieldReader.readInt(parcel, header);
                            }
                        } else {
                            intArrayField4 = ParcelFieldReader.readIntArray(parcel, header);
                        }
                    } else {
                        boolField3 = ParcelFieldReader.readBoolean(parcel, header);
                    }
                } else {
                    boolField2 = ParcelFieldReader.readBoolean(parcel, header);
                }
            } else {
                rootTelemetryConfiguration = ParcelFieldReader.readParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
            }
        }
        // Checks that reading stopped at end before the object is built.
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field ids 1 to 6 in order.
        return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, boolField2, boolField3, intArrayField4, intField5, intArrayField6);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of the requested size filled with nulls, as Parcelable.Creator requires
        // for typed array reads.
        return new ConnectionTelemetryConfiguration[size];
    }
}
