/*
 * Defines a one-method binder interface that returns install referrer data as a Bundle. The nested
 * Stub's asInterface returns the in-process implementation when the binder holds one and otherwise
 * wraps the binder in a Proxy. The Proxy writes the interface token, then an optional Bundle
 * preceded by a presence flag, sends transaction 1, and reads the reply in the same
 * flag-then-Bundle form.
 */
package app.store.client.referrer.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExternalReferrerService extends IInterface {

    abstract class Stub extends Binder implements ExternalReferrerService {
        public static ExternalReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // A non-null match means an implementation is registered under this descriptor in the
            // same process, so calls go to it directly without parcels.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (localInterface != null && localInterface instanceof ExternalReferrerService) {
                return (ExternalReferrerService) localInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements ExternalReferrerService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result = null;
                try {
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // A leading flag tells the remote side whether a bundle follows.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so the reply is filled in before
                    // transact returns.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Mirrors the request encoding: a zero flag means no Bundle follows, and null
                    // is returned.
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    // Both parcels are recycled on every exit path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
