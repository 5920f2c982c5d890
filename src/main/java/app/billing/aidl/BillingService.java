/*
 * Declares the client-side operations of the remote in-app billing service: consuming a purchase,
 * getting buy intents, checking support, and querying purchases, purchase history and SKU details.
 * Each method takes an API version and the calling package name first and can throw
 * RemoteException. Callers obtain an implementation through BillingServiceStub.asInterface.
 */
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
     * Answers with an int status code instead of a Bundle, as isBillingSupported does.
     */
    int consumePurchase(int version, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntent(int version, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentForReplacement(int version, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentWithExtras(int version, String packageName, String sku, String type, String developerPayload, Bundle extras) throws RemoteException;

    int isBillingSupported(int version, String packageName, String type) throws RemoteException;

    Bundle queryOwnedPurchases(int version, String packageName, String type, Bundle extras) throws RemoteException;

    Bundle queryExtendedDetails(int version, String packageName, String type, Bundle skus, Bundle extras) throws RemoteException;

    Bundle queryPurchaseHistory(int version, String packageName, String type, String continuationToken, Bundle extras) throws RemoteException;

    Bundle queryPurchases(int version, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle querySkuDetails(int version, String packageName, String type, Bundle extras) throws RemoteException;
}
