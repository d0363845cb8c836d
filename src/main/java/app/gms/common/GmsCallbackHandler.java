/*
 * Declares the three callbacks that GmsCallbacksStub decodes incoming transactions into: a status
 * code with a binder and a bundle, a status code with a bundle alone, or a status code with a
 * binder and a zzj.
 */
package app.gms.common;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.internal.zzj;

/**
 * The IGmsCallbacks calls that GmsCallbacksStub routes each transaction to.
 */
public interface GmsCallbackHandler {
    void onInitComplete(int statusCode, IBinder binder, Bundle bundle);

    void onBundleResult(int statusCode, Bundle bundle);

    void onInitCompleteWithInfo(int statusCode, IBinder binder, zzj info);
}
