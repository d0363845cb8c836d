/*
 * Sends raw transactions through a GmsCallbacksStub whose handler methods record what they
 * receive, and checks how each code is decoded and routed. transact prepends an interface token,
 * so the same payload can be sent with the right token and with a wrong one. Codes 1 to 3 must
 * reach onInitComplete, onBundleResult and onInitCompleteWithInfo. Code 4 must be refused, and a
 * foreign token must raise SecurityException.
 */
package app.gms.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GmsCallbacksStubTest {
    /**
     * The interface token the stub expects; any other string fails enforceInterface.
     */
    private static final String TOKEN = "com.google.android.gms.common.internal.IGmsCallbacks";
    private final List<Object> calls = new ArrayList<>();
    /**
     * A local Binder whose identity the init callback checks after the round trip.
     */
    private final IBinder service = new Binder();
    private final GmsCallbacksStub stub = new GmsCallbacksStub() {
        public void onInitComplete(int statusCode, IBinder binder, Bundle bundle) {
            // Records whether the binder that arrived is the same object as service, together with
            // the bundle's "k" value.
            calls.add("init " + statusCode + " " + (binder == service) + " " + bundle.getString("k"));
        }

        public void onBundleResult(int statusCode, Bundle bundle) {
            calls.add("bundle " + statusCode + " " + bundle);
        }

        public void onInitCompleteWithInfo(int statusCode, IBinder binder, zzj info) {
            calls.add(info);
        }
    };

    private boolean transact(int code, String token, Parcel data) throws RemoteException {
        Parcel sent = Parcel.obtain();
        // The token goes first because the stub checks it before reading any argument.
        sent.writeInterfaceToken(token);
        // Copies the whole payload after the token.
        sent.appendFrom(data, 0, data.dataSize());
        Parcel reply = Parcel.obtain();
        boolean handled = stub.transact(code, sent, reply, 0);
        if (handled) {
            // If a handled call left an exception in the reply, this throws and fails the test.
            reply.readException();
        }
        return handled;
    }

    @Test
    public void routesTheThreeTransactionsToTheHandler() throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        Parcel init = Parcel.obtain();
        init.writeInt(7);
        init.writeStrongBinder(service);
        // writeTypedObject writes 1 and then the bundle.
        init.writeTypedObject(bundle, 0);
        assertTrue(transact(1, TOKEN, init));
        assertEquals("init 7 true v", calls.get(0));

        Parcel result = Parcel.obtain();
        result.writeInt(3);
        // A 0 marker reads back as a null bundle, recorded as "null".
        result.writeInt(0);
        assertTrue(transact(2, TOKEN, result));
        assertEquals("bundle 3 null", calls.get(1));

        Parcel info = Parcel.obtain();
        info.writeInt(0);
        info.writeStrongBinder(service);
        // 1 marks an object as present, and the object follows in the field-tagged format with
        // field 3 set to 12.
        info.writeInt(1);
        int object = CreatorsTest.begin(info, 20293);
        CreatorsTest.writeInt(info, 3, 12);
        CreatorsTest.end(info, object);
        assertTrue(transact(3, TOKEN, info));
        // Checks only that a zzj was decoded and passed on.
        assertNotNull(calls.get(2));

        // Code 4 is not handled, so transact returns false.
        assertFalse(transact(4, TOKEN, Parcel.obtain()));
        // init has already been read once, but appendFrom copies from offset 0 whatever the read
        // position, so the whole payload is sent again under a foreign token.
        assertThrows(SecurityException.class, () -> transact(1, "other.Interface", init));
    }
}
