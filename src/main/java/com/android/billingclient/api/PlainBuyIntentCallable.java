package com.android.billingclient.api;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Requests a plain buy intent at API version 3 for the SKU, passing no developer payload.
 */
final class PlainBuyIntentCallable implements Callable {
    private final BillingClientImpl client;
    private final SkuDetails skuDetails;
    private final String skuType;

    PlainBuyIntentCallable(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
    }

    @Override
    public final Object call() throws RemoteException {
        // Runs on the executor thread; a RemoteException reaches launchBillingFlow wrapped by the
        // future and is reported as SERVICE_DISCONNECTED.
        return this.client.service.getBuyIntent(3, this.client.context.getPackageName(), this.skuDetails.getSku(), this.skuType, null);
    }
}
