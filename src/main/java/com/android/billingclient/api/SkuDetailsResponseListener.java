package com.android.billingclient.api;

import java.util.List;

/**
 * Gets SKU details results; the list may be null.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list);
}
