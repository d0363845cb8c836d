/*
 * Reads values back in the layout that Parcel.writeTypedObject produces.
 */
package binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Typed objects as Parcel.writeTypedObject writes them: a 0 int for null, else 1 and the object.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        // The marker int is always consumed; the creator runs only when the marker is nonzero, so
        // for null the position sits just past the marker.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
