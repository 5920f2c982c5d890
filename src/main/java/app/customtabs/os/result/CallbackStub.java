package app.customtabs.os.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which another process calls back into a CallbackReceiver.
 */
public interface CallbackStub extends IInterface {
    /**
     * Must be the same token on both processes, because enforceInterface compares it on every
     * call.
     */
    String DESCRIPTOR = "app.customtabs.os.result.CallbackStub";
    int TRANSACTION_DISPATCH_CALLBACK = 1;

    void dispatchCallback(int code, Bundle extras) throws RemoteException;

    /**
     * Receiving side: a local binder whose incoming calls reach dispatchCallback.
     */
    abstract class Stub extends Binder implements CallbackStub {
        public Stub() {
            // Attaching lets queryLocalInterface return this object in the same process, so no
            // marshalling happens there.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a proxy that marshals the call.
         */
        public static CallbackStub asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof CallbackStub) {
                return (CallbackStub) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes, including the system ones, are left to Binder's default handling.
            if (code != TRANSACTION_DISPATCH_CALLBACK) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token differs, before any argument is
            // read.
            data.enforceInterface(DESCRIPTOR);
            // Read in the order Proxy writes: the code, then the flagged Bundle.
            int callbackCode = data.readInt();
            // A flag of 0 means the sender passed a null Bundle.
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            dispatchCallback(callbackCode, extras);
            // true tells Binder that the code was handled.
            return true;
        }

        // Sending side; one-way, so the caller does not wait for the callback to run.
        private static class Proxy implements CallbackStub {
            private final IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void dispatchCallback(int code, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The token goes first, because the receiving side checks it before reading
                    // the arguments.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The reply is null because a one-way call gets no answer back.
                    this.remote.transact(TRANSACTION_DISPATCH_CALLBACK, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the parcel goes back to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Handing this proxy on passes the remote binder, not a new one.
                return this.remote;
            }
        }
    }
}
