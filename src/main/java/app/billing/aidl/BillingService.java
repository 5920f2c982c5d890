package app.billing.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Client-side interface of the remote in-app billing service.
 */
public interface BillingService extends IInterface {

    /**
     * Returns the integer read straight from the reply.
     */
    int consumePurchase(int version, String first, String second) throws RemoteException;

    Bundle getBuyIntent(int version, String first, String second, String third, String fourth) throws RemoteException;

    /**
     * Purchases are passed as a string list and sent as one list.
     */
    Bundle getBuyIntentForReplacement(int version, String first, List<String> values, String second, String third, String fourth) throws RemoteException;

    Bundle getBuyIntentWithExtras(int version, String first, String second, String third, String fourth, Bundle extras) throws RemoteException;

    int isBillingSupported(int version, String first, String second) throws RemoteException;

    /**
     * The extras bundle may be null; it is written through ParcelHelper.
     */
    Bundle queryOwnedPurchases(int version, String first, String second, Bundle extras) throws RemoteException;

    Bundle queryExtendedDetails(int version, String first, String second, Bundle bundle, Bundle extras) throws RemoteException;

    Bundle queryPurchaseHistory(int version, String first, String second, String third, Bundle extras) throws RemoteException;

    Bundle queryPurchases(int version, String first, String second, String third) throws RemoteException;

    Bundle querySkuDetails(int version, String first, String second, Bundle extras) throws RemoteException;
}
