/*
 * Lets a consume request run on an executor: call hands the params and listener to the client's
 * doConsume on the executing thread.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

final class ConsumeCallable implements Callable {
    private final BillingClientImpl client;
    private final ConsumeParams consumeParams;
    private final ConsumeResponseListener listener;

    ConsumeCallable(BillingClientImpl client, ConsumeParams consumeParams, ConsumeResponseListener listener) {
        this.client = client;
        this.consumeParams = consumeParams;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        this.client.doConsume(this.consumeParams, this.listener);
        // The Future's value is always null.
        return null;
    }
}
