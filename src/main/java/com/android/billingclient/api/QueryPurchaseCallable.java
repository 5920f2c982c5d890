package com.android.billingclient.api;

import java.util.concurrent.Callable;

/**
 * Runs queryPurchases for one SKU type off the calling thread.
 */
final class QueryPurchaseCallable implements Callable {
    private final BillingClientImpl client;
    private final String polishedSkuType;

    QueryPurchaseCallable(BillingClientImpl client, String polishedSkuType) {
        this.client = client;
        this.polishedSkuType = polishedSkuType;
    }

    @Override
    public final Object call() {
        return this.client.queryPurchasesFromService(this.polishedSkuType);
    }
}
