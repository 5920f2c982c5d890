package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase record; building one checks that its JSON parses.
 */
public class PurchaseHistoryRecord {
    private final JSONObject parsedJson;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.parsedJson = new JSONObject(originalJson);
    }
}
