/* Stand-in for Play services' connection info, sent with IGmsCallbacks transaction 3. */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelFieldReader;

public class zzj {
    /** Reads the field-tagged object whole; its fields are not kept. */
    public static final Parcelable.Creator<zzj> CREATOR = new Parcelable.Creator<zzj>() {
        @Override
        public zzj createFromParcel(Parcel parcel) {
            int end = ParcelFieldReader.readObjectEnd(parcel);
            while (parcel.dataPosition() < end) {
                ParcelFieldReader.skipField(parcel, ParcelFieldReader.readHeader(parcel));
            }
            ParcelFieldReader.ensureAtEnd(parcel, end);
            return new zzj();
        }

        @Override
        public zzj[] newArray(int size) {
            return new zzj[size];
        }
    };
}
