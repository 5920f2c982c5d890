/*
 * Wraps one remote buy-intent request so it can run on an executor, sending the stored API
 * version, the app's package name, the SKU id, the type and the extras to the client's service.
 */
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

final class BuyIntentCallable implements Callable {
    private final BillingClientImpl client;
    private final int apiVersion;
    private final SkuDetails skuDetails;
    private final String type;
    private final BillingFlowParams params;
    private final Bundle extraParams;

    BuyIntentCallable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String type, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.type = type;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public final Object call() throws RemoteException {
        // params.getSkuType() is null for params made by build; a RemoteException leaves call and
        // reaches Future readers as an ExecutionException.
        return this.client.service.getBuyIntentWithExtras(this.apiVersion, this.client.context.getPackageName(), this.skuDetails.getSku(), this.type, this.params.getSkuType(), this.extraParams);
    }
}
