/*
 * Turns each BillingService call into one binder transaction. A request parcel starts with the
 * interface token written by obtainRequestParcel, followed by a version, the package name and the
 * call's own arguments in a fixed order. transactRemote then sends it under a per-method
 * transaction code, recycles the request and rethrows any remote exception. Each method reads a
 * single result from the reply and recycles the reply itself. Only consumePurchase and
 * getBuyIntentWithExtras forward the caller's version; the other methods write a constant.
 */
package app.billing.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.review.binder.ParcelHelper;

import java.util.List;

/**
 * Marshals billing calls to a remote binder; most calls send a fixed version number.
 */
public final class BillingServiceProxy extends BillingRemoteProxy implements BillingService {
    BillingServiceProxy(IBinder binder) {
        // This descriptor becomes the interface token that obtainRequestParcel writes at the head
        // of every request this proxy sends.
        super(binder, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public final Bundle queryExtendedDetails(int version, String packageName, String type, Bundle skus, Bundle extras) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Writes 10 in the version slot; the version argument is not read.
        data.writeInt(10);
        data.writeString(packageName);
        data.writeString(type);
        // The remote side reads fields in the order they were written, so skus must come before
        // extras and after the two strings.
        ParcelHelper.writeTypedObject(data, skus);
        ParcelHelper.writeTypedObject(data, extras);
        // Code 901 selects the remote method. When transactRemote returns, the request parcel is
        // already recycled and any remote exception has been rethrown.
        Parcel reply = transactRemote(901, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        // The reply belongs to the caller after transactRemote, so it is recycled once the Bundle
        // has been read.
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle querySkuDetails(int version, String packageName, String type, Bundle extras) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Sends version 3 under transaction code 2, regardless of the version argument.
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(type);
        ParcelHelper.writeTypedObject(data, extras);
        Parcel reply = transactRemote(2, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle queryPurchaseHistory(int version, String packageName, String type, String continuationToken, Bundle extras) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Sends version 9, then the continuation token as a plain string before extras.
        data.writeInt(9);
        data.writeString(packageName);
        data.writeString(type);
        data.writeString(continuationToken);
        ParcelHelper.writeTypedObject(data, extras);
        Parcel reply = transactRemote(11, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBuyIntentForReplacement(int version, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Sends version 5, with oldSkus written as a string list between the package name and the
        // new sku.
        data.writeInt(5);
        data.writeString(packageName);
        data.writeStringList(oldSkus);
        data.writeString(sku);
        data.writeString(type);
        // The last string slot is always written as null, whatever value developerPayload holds.
        data.writeString(null);
        Parcel reply = transactRemote(7, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final int consumePurchase(int version, String packageName, String purchaseToken) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // One of the two methods that pass the caller's version through unchanged.
        data.writeInt(version);
        data.writeString(packageName);
        data.writeString(purchaseToken);
        Parcel reply = transactRemote(1, data);
        // The status is a bare int read straight from the reply, with no Bundle wrapper.
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle queryOwnedPurchases(int version, String packageName, String type, Bundle extras) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Uses the same constant 9 as queryPurchaseHistory, but writes no continuation token and
        // sends code 12.
        data.writeInt(9);
        data.writeString(packageName);
        data.writeString(type);
        ParcelHelper.writeTypedObject(data, extras);
        Parcel reply = transactRemote(12, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBuyIntent(int version, String packageName, String sku, String type, String developerPayload) throws RemoteException {
        Parcel data = obtainRequestParcel();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString(type);
        data.writeString(null);
        Parcel reply = transactRemote(3, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle queryPurchases(int version, String packageName, String type, String continuationToken) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Sends version 3 under code 4; a null continuation token is written as a null string.
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(type);
        data.writeString(continuationToken);
        Parcel reply = transactRemote(4, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final int isBillingSupported(int version, String packageName, String type) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Sends version 3 under code 5 and reads an int status, as consumePurchase does.
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(type);
        Parcel reply = transactRemote(5, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBuyIntentWithExtras(int version, String packageName, String sku, String type, String developerPayload, Bundle extras) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Forwards the caller's version and writes developerPayload as given, followed by extras
        // as the last field.
        data.writeInt(version);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString(type);
        data.writeString(developerPayload);
        ParcelHelper.writeTypedObject(data, extras);
        Parcel reply = transactRemote(8, data);
        Bundle result = ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }
}
