/*
 * Base for client-side binder proxies that hold the remote binder and its interface descriptor. A
 * subclass calls obtainParcel to get a parcel already stamped with the descriptor token, writes
 * its arguments, and hands the parcel to transact, which sends it one-way and recycles it.
 */
package app.review.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxyBase(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final void transact(int method, Parcel data) {
        try {
            // FLAG_ONEWAY with a null reply means the call returns without waiting, and no result
            // is ever read back.
            this.binder.transact(method, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // rethrow never returns; the throw statement only satisfies the compiler, while the
            // original RemoteException propagates unchanged.
            throw rethrow(e);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even on failure. Callers
            // must not touch data after transact.
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the given throwable is thrown as is.
        throw (T) thrown;
    }
}
