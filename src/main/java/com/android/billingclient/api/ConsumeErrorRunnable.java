/*
 * Reports a failed consume to its listener: run logs the response code, then passes the stored
 * result and purchase token on unchanged.
 */
package com.android.billingclient.api;

import app.billing.aidl.BillingLogger;

final class ConsumeErrorRunnable implements Runnable {
    private final int responseCode;
    private final ConsumeResponseListener listener;
    private final BillingResult billingResult;
    private final String purchaseToken;

    ConsumeErrorRunnable(BillingClientImpl billingClient, int responseCode, ConsumeResponseListener listener, BillingResult billingResult, String purchaseToken) {
        this.responseCode = responseCode;
        this.listener = listener;
        this.billingResult = billingResult;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void run() {
        // The numeric code appears only in the log; the listener receives the supplied
        // BillingResult object, which run does not rebuild from that code.
        BillingLogger.logError("BillingClient", new StringBuilder(63).append("Error consuming purchase with token. Response code: ").append(this.responseCode).toString());
        this.listener.onConsumeResponse(this.billingResult, this.purchaseToken);
    }
}
