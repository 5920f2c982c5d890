/*
 * Logs a successful consume, then forwards the supplied result and purchase token to the listener.
 */
package com.android.billingclient.api;

import app.billing.aidl.BillingLogger;

final class ConsumeSuccessLogRunnable implements Runnable {
    private final ConsumeResponseListener listener;
    private final BillingResult billingResult;
    private final String purchaseToken;

    ConsumeSuccessLogRunnable(BillingClientImpl billingClient, ConsumeResponseListener listener, BillingResult billingResult, String purchaseToken) {
        this.listener = listener;
        this.billingResult = billingResult;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void run() {
        BillingLogger.logInfo("BillingClient", "Successfully consumed purchase.");
        // Unlike ConsumeSuccessRunnable, the result is whatever the creator passed, not a fixed
        // OK.
        this.listener.onConsumeResponse(this.billingResult, this.purchaseToken);
    }
}
