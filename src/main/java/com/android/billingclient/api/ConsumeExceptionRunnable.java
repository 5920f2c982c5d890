/*
 * Reports a consume that threw: run logs the exception text and gives the listener the shared
 * ERROR result with the purchase token.
 */
package com.android.billingclient.api;

import app.billing.aidl.BillingLogger;

final class ConsumeExceptionRunnable implements Runnable {
    private final Exception exception;
    private final ConsumeResponseListener listener;
    private final String purchaseToken;

    ConsumeExceptionRunnable(BillingClientImpl billingClient, Exception exception, ConsumeResponseListener listener, String purchaseToken) {
        this.exception = exception;
        this.listener = listener;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void run() {
        // String.valueOf turns a null exception into the text null instead of throwing.
        String exceptionText = String.valueOf(this.exception);
        BillingLogger.logError("BillingClient", new StringBuilder(exceptionText.length() + 30).append("Error consuming purchase; ex: ").append(exceptionText).toString());
        // Every exception type yields the same ERROR result.
        this.listener.onConsumeResponse(BillingResults.ERROR, this.purchaseToken);
    }
}
