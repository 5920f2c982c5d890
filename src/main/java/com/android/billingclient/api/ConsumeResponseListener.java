/*
 * Callback receiving a consume outcome together with the purchase token it concerns.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
