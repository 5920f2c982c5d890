package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The store's details of one product, kept as the JSON it sent.
 */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject parsedJson;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        // A JSONException here turns a whole details query into ERROR.
        this.parsedJson = new JSONObject(originalJson);
    }

    public String getSku() {
        return parsedJson.optString(BillingConstants.PRODUCT_ID);
    }

    public String getType() {
        // Empty when missing, and launchBillingFlow sends it as the buy type.
        return parsedJson.optString(BillingConstants.TYPE);
    }

    /**
     * Never null: empty when the store sent none.
     */
    public String getPackageName() {
        return parsedJson.optString(BillingConstants.PACKAGE_NAME);
    }

    @Override
    public String toString() {
        // Prints the full JSON.
        return "SkuDetails: " + originalJson;
    }

    /**
     * The details a query found, with its response code and debug message.
     */
    static class SkuDetailsResult {
        private final int responseCode;
        private final String debugMessage;
        private final List<SkuDetails> skuDetailsList;

        /**
         * The list is null for a non-OK code or after an exception.
         */
        SkuDetailsResult(int responseCode, String debugMessage, List<SkuDetails> skuDetailsList) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
            this.skuDetailsList = skuDetailsList;
        }

        int getResponseCode() {
            return responseCode;
        }

        String getDebugMessage() {
            return debugMessage;
        }

        List<SkuDetails> getSkuDetailsList() {
            return skuDetailsList;
        }
    }
}
