/*
 * Declares a binder interface with three boolean calls and provides the stub and proxy pair for
 * calling it across processes. Stub.asInterface returns an implementation from the same process
 * when the binder has one registered under the descriptor token, and otherwise wraps the binder in
 * a Proxy. Each Proxy method writes the interface token and its arguments into a pooled Parcel,
 * makes a synchronous transact with its own transaction code, rethrows any remote exception
 * through readException, and reads an int reply in which any nonzero value means true. Both
 * parcels are recycled in finally, so they return to the pool even when transact or readException
 * throws.
 */
package app.customtabs.service;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface CustomTabsService extends IInterface {
    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsService {
        /**
         * Returns null for a null binder, so callers must check the result before using it.
         */
        public static CustomTabsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The descriptor must match the interface token that each Proxy call writes exactly. A
            // match in the same process skips marshalling entirely.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof CustomTabsService)) {
                return (CustomTabsService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        private static class Proxy implements CustomTabsService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is written as a null binder, so the service receives no
                    // callback rather than an error.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Each nullable parcelable is preceded by a presence flag: 1 followed by its
                    // contents, or 0 alone. The service reads fields in this same order, so the
                    // order here must not change.
                    if (url != null) {
                        data.writeInt(1);
                        url.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // writeTypedList writes the list size, or -1 for a null list, followed by each
                    // element with its own 0 or 1 presence flag.
                    data.writeTypedList(otherLikelyBundles);
                    // Flag 0 makes the call synchronous, so the reply is filled before transact
                    // returns. Codes 4, 3 and 2 select mayLaunchUrl, newSession and warmup, and
                    // must match the numbering on the service side.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
