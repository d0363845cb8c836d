/*
 * Binder stub registered under the IGmsCallbacks descriptor. It unpacks incoming transactions and
 * forwards them to the GmsCallbackHandler methods that subclasses implement. Codes 1 and 3 read an
 * int, a strong binder and a typed object (a Bundle or a zzj). Code 2 reads an int and a Bundle.
 */
package app.gms.common;

import android.os.Bundle;
import android.os.Parcel;

import binder.BinderStub;
import binder.ParcelHelper;

import com.google.android.gms.common.internal.zzj;

public abstract class GmsCallbacksStub extends BinderStub implements GmsCallbackHandler {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override // binder.BinderStub
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    // Unknown codes return false and write nothing to reply.
                    return false;
                }
                onInitCompleteWithInfo(parcel.readInt(), parcel.readStrongBinder(), ParcelHelper.readTypedObject(parcel, zzj.CREATOR));
            } else {
                onBundleResult(parcel.readInt(), ParcelHelper.readTypedObject(parcel, Bundle.CREATOR));
            }
        } else {
            onInitComplete(parcel.readInt(), parcel.readStrongBinder(), ParcelHelper.readTypedObject(parcel, Bundle.CREATOR));
        }
        // Marks the reply as successful, and only after the handler has returned.
        reply.writeNoException();
        return true;
    }
}
