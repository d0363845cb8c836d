/*
 * Base for a Binder that serves one interface descriptor. Subclasses implement
 * dispatchTransaction, and onTransact forwards only the calls whose token matches.
 */
package binder;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder for one interface. A transaction must carry the interface token; the framework's own
 * codes go to Binder, the rest to dispatchTransaction.
 */
public abstract class BinderStub extends Binder {
    private final String descriptor;

    protected BinderStub(String descriptor) {
        this.descriptor = descriptor;
        // Records the descriptor as this binder's interface descriptor; because the owner is null,
        // queryLocalInterface finds no local object.
        attachInterface(null, descriptor);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are the framework's own, such as
        // INTERFACE_TRANSACTION, and they carry no interface token.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the token differs, before dispatchTransaction reads any
        // argument.
        data.enforceInterface(descriptor);
        return dispatchTransaction(code, data, reply, flags);
    }

    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
