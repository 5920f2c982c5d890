/*
 * Runs a purchase query for one SKU type on an executor and returns the result of
 * queryPurchasesFromService as the Future's value; no listener is involved.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

final class QueryPurchaseCallable implements Callable {
    private final BillingClientImpl client;
    private final String skuType;

    QueryPurchaseCallable(BillingClientImpl client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public final Object call() {
        return this.client.queryPurchasesFromService(this.skuType);
    }
}
