package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.billing.aidl.BillingLogger;

/**
 * Starts the store's purchase screen for the client and hands the store's answer, with its
 * billing response code, to the PurchaseResultReceiver it was given.
 */
public class ProxyBillingActivity extends Activity {
    private static final String TAG = "ProxyBillingActivity";
    private static final int REQUEST_CODE_PURCHASE = 100;

    private ResultReceiver purchaseResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the saved-state check so a recreated activity can still send the store's
        // answer.
        purchaseResultReceiver = getIntent().getParcelableExtra(BillingConstants.RESULT_RECEIVER);
        // A recreated activity already started the purchase screen; it only waits for its answer.
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra(BillingConstants.BUY_INTENT);
        try {
            // The fill-in intent is empty and no flags are changed.
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_PURCHASE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            BillingLogger.logError(TAG, "Got exception while trying to start a purchase flow: " + e);
            // Reports the ERROR code without a bundle, then closes.
            purchaseResultReceiver.send(BillingResults.ERROR.getResponseCode(), null);
            finish();
        }
    }

    /**
     * Sends the billing code from the answer, not the activity result: RESULT_CANCELED is 0, which
     * would read as OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent gives a null bundle, which is still passed on to be read for a code.
        Bundle answer = data == null ? null : data.getExtras();
        purchaseResultReceiver.send(BillingLogger.getResponseCodeFromBundle(answer, TAG), answer);
        // One answer per activity, so it finishes after sending.
        finish();
    }
}
