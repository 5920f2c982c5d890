/*
 * Fetches SKU details on the executing thread, then posts a runnable through postOnMainThread that
 * passes them to the listener.
 */
package com.android.billingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

final class QuerySkuDetailsCallable implements Callable {
    /**
     * Package-private so that SkuDetailsResponseRunnable can reach the listener.
     */
    final SkuDetailsResponseListener listener;
    private final BillingClientImpl client;
    private final String skuType;
    private final List skusList;
    private final String oldSku;

    QuerySkuDetailsCallable(BillingClientImpl client, String skuType, List skusList, String oldSku, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skusList = skusList;
        this.oldSku = oldSku;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        SkuDetails.SkuDetailsResult skuDetailsResult = this.client.fetchSkuDetails(this.skuType, this.skusList, this.oldSku);
        this.client.postOnMainThread(new SkuDetailsResponseRunnable(this, skuDetailsResult));
        // Results travel only through the listener; the Future's value is always null.
        return null;
    }
}
