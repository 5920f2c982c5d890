package com.android.billingclient.api;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Asks the service for a subscription replacement buy intent at API version 5. The old SKU is sent
 * as the list, and the SKU passed in is the new one.
 */
final class ReplacementBuyIntentCallable implements Callable {
    private final BillingClientImpl client;
    private final BillingFlowParams params;
    private final SkuDetails skuDetails;

    ReplacementBuyIntentCallable(BillingClientImpl client, BillingFlowParams params, SkuDetails skuDetails) {
        this.client = client;
        this.params = params;
        this.skuDetails = skuDetails;
    }

    /**
     * The type sent is always "subs", whatever the SKU's own type. Runs on the executor, where a
     * RemoteException becomes SERVICE_DISCONNECTED.
     */
    @Override
    public final Object call() throws RemoteException {
        // A null old SKU is wrapped into a one-element list rather than an empty one.
        return this.client.service.getBuyIntentForReplacement(5, this.client.context.getPackageName(), Arrays.asList(new String[]{this.params.getOldSku()}), this.skuDetails.getSku(), "subs", null);
    }
}
