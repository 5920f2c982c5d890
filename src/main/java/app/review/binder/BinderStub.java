package app.review.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the in-app binder stubs: checks the interface token, then hands the call to
 * dispatchTransaction.
 */
public abstract class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        // Attaching lets an in-process queryLocalInterface return this stub directly.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles one call; false for codes the stub does not know.
     */
    protected boolean dispatchTransaction(int code, Parcel data) {
        // By default every code is rejected; subclasses handle only their own codes.
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes (interface queries, dumps) stay with Binder.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException on a token mismatch, before any argument is read.
        data.enforceInterface(getInterfaceDescriptor());
        // No reply parcel is passed on, so stubs never write an answer.
        return dispatchTransaction(code, data);
    }
}
