/*
 * Tells an SKU details listener the query succeeded, always with the OK result and a null list, so
 * listeners must handle null.
 */
package com.android.billingclient.api;

final class NotifyResultRunnable implements Runnable {
    private final SkuDetailsResponseListener listener;

    NotifyResultRunnable(BillingClientImpl billingClient, SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onSkuDetailsResponse(BillingResults.OK, null);
    }
}
