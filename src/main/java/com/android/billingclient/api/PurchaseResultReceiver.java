/*
 * Turns a purchase-flow result sent to this ResultReceiver into a PurchasesUpdatedListener
 * callback, parsing purchases and a debug message from the Bundle and building a BillingResult
 * from the result code.
 */
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.billing.aidl.BillingLogger;

import java.util.List;

final class PurchaseResultReceiver extends ResultReceiver {
    private final BillingClientImpl client;

    PurchaseResultReceiver(BillingClientImpl client, Handler handler) {
        super(handler);
        this.client = client;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // The listener is read from the client each time a result arrives, not at construction; if
        // none is registered, the result is logged and dropped.
        PurchasesUpdatedListener purchasesUpdatedListener = this.client.purchasesUpdatedListenerHolder.get();
        if (purchasesUpdatedListener == null) {
            BillingLogger.logError("BillingClient", "PurchasesUpdatedListener is null - no way to return the response.");
            return;
        }

        List<Purchase> purchases = BillingLogger.getPurchasesFromBundle(resultData);
        BillingResult.Builder resultBuilder = BillingResult.newBuilder();
        // The receiver's result code is used unchanged as the response code.
        resultBuilder.setResponseCode(resultCode);
        resultBuilder.setDebugMessage(BillingLogger.getDebugMessageFromBundle(resultData, "BillingClient"));
        purchasesUpdatedListener.onPurchasesUpdated(resultBuilder.build(), purchases);
    }
}
