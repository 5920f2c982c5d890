/*
 * Notifies a listener of a successful consume without logging, always with the shared OK result
 * and the token taken from the consume params.
 */
package com.android.billingclient.api;

final class ConsumeSuccessRunnable implements Runnable {
    private final ConsumeResponseListener listener;
    private final ConsumeParams consumeParams;

    ConsumeSuccessRunnable(BillingClientImpl billingClient, ConsumeResponseListener listener, ConsumeParams consumeParams) {
        this.listener = listener;
        this.consumeParams = consumeParams;
    }

    @Override
    public final void run() {
        this.listener.onConsumeResponse(BillingResults.OK, this.consumeParams.getPurchaseToken());
    }
}
