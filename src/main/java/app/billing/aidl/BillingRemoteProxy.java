package app.billing.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for client-side proxies that send parcels to a remote binder.
 */
public class BillingRemoteProxy implements IInterface {
    private final IBinder remoteBinder;
    private final String interfaceToken;

    /**
     * The token is written at the head of every request so the remote side can check the interface
     * name.
     */
    protected BillingRemoteProxy(IBinder remoteBinder, String interfaceToken) {
        this.remoteBinder = remoteBinder;
        this.interfaceToken = interfaceToken;
    }

    @Override
    public IBinder asBinder() {
        return remoteBinder;
    }

    /**
     * Sends the request and returns the reply, which the caller must recycle.
     */
    protected final Parcel transactRemote(int methodCode, Parcel data) throws RemoteException {
        // Flags 0 make the call synchronous, so reply is complete once transact returns.
        Parcel reply = Parcel.obtain();
        try {
            remoteBinder.transact(methodCode, data, reply, 0);
            // Rethrows an exception reported by the remote side, if any.
            reply.readException();
        } catch (RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            // The request parcel is always recycled here.
            data.recycle();
        }
        // After a successful return, the caller reads the payload and must recycle the reply.
        return reply;
    }

    /**
     * The caller writes its arguments after the token and passes the parcel to transactRemote,
     * which recycles it.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(interfaceToken);
        return data;
    }
}
