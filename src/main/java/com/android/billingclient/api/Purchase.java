package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One purchase as the store reports it: its JSON and the store's signature of that JSON.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        // Throws JSONException for malformed JSON, and the exact string is kept because the
        // signature is over that JSON.
        this.parsedJson = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        // optString gives an empty string, never null, when the key is missing.
        return parsedJson.optString(BillingConstants.PURCHASE_TOKEN);
    }

    public String getSku() {
        return parsedJson.optString(BillingConstants.PRODUCT_ID);
    }

    /**
     * Never null; its account id is null when none was sent with the purchase.
     */
    public AccountIdentifiers getAccountIdentifiers() {
        // The null fallback makes a missing key give a null id rather than an empty string.
        return new AccountIdentifiers(parsedJson.optString(BillingConstants.OBFUSCATED_ACCOUNT_ID, null));
    }

    /**
     * The purchases a query found, with its response code.
     */
    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            // The list is null whenever the code is not OK.
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        /**
         * Non-null when the response code is OK.
         */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
