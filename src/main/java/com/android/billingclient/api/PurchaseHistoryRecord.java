package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase record; building one checks that its JSON parses.
 */
public class PurchaseHistoryRecord {
    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        // Parsed only to reject malformed JSON, and nothing is kept.
        new JSONObject(originalJson);
    }
}
