/*
 * Stand-in for the store's in-app billing service (stubs/): the store is a host program this
 * project does not rebuild. An in-process binder that sells the products of catalogue.json and
 * keeps the purchases it made until they are consumed. Its purchase screen, StorePurchaseActivity,
 * answers as if the user cancelled unless a test's own call has set pay.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.billing.aidl.BillingServiceStub;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StoreBillingService extends BillingServiceStub {
    /**
     * Play signs purchase data with the app's key. This fixed value passes no signature check.
     */
    private static final String SIGNATURE = "unsigned";

    /** The stand-in made last, for which the purchase screen answers. */
    static StoreBillingService current;

    /** Set only by a test's own call: the purchase screen then pays instead of cancelling. */
    public volatile boolean pay;

    private final Context context;
    /** The products on sale by product id, as SKU details JSON. */
    private final Map<String, JSONObject> catalogue = new HashMap<>();
    /** The purchase JSON of each owned purchase by its token. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    public StoreBillingService(Context context) throws IOException, JSONException {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
        this.context = context;
        try (InputStream in = StoreBillingService.class.getResourceAsStream("catalogue.json")) {
            JSONArray products = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < products.length(); i++) {
                catalogue.put(products.getJSONObject(i).getString(BillingConstants.PRODUCT_ID), products.getJSONObject(i));
            }
        }
        current = this;
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(BillingConstants.RESPONSE_CODE, responseCode);
        return bundle;
    }

    @Override
    public synchronized int isBillingSupported(int version, String packageName, String type) {
        // Play also supports subscriptions. This stub supports in-app products only.
        return "inapp".equals(type) ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE;
    }

    /**
     * Answers the details of the products it sells of that type, leaving out the others.
     */
    @Override
    public synchronized Bundle querySkuDetails(int version, String packageName, String type, Bundle extras) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : extras.getStringArrayList(BillingConstants.ITEM_ID_LIST)) {
            JSONObject product = catalogue.get(sku);
            if (product != null && type.equals(product.optString(BillingConstants.TYPE))) {
                details.add(product.toString());
            }
        }
        Bundle reply = answer(BillingResponseCode.OK);
        reply.putStringArrayList(BillingConstants.DETAILS_LIST, details);
        return reply;
    }

    @Override
    public Bundle queryExtendedDetails(int version, String packageName, String type, Bundle skus, Bundle extras) {
        return querySkuDetails(version, packageName, type, skus);
    }

    @Override
    public Bundle getBuyIntentWithExtras(int version, String packageName, String sku, String type, String payload, Bundle extras) {
        return buyIntent(sku, type, extras == null ? null : extras.getString(BillingConstants.ACCOUNT_ID));
    }

    @Override
    public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
        return buyIntent(sku, type, null);
    }

    /** It sells no subscriptions. */
    @Override
    public Bundle getBuyIntentForReplacement(int version, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        return answer(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    /**
     * The purchase screen's intent for a product it sells, carrying the account id to echo.
     */
    private synchronized Bundle buyIntent(String sku, String type, String accountId) {
        JSONObject product = catalogue.get(sku);
        if (product == null || !product.optString(BillingConstants.TYPE).equals(type)) {
            return answer(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        Intent screen = new Intent(context, StorePurchaseActivity.class)
                .putExtra(BillingConstants.PRODUCT_ID, sku)
                .putExtra(BillingConstants.ACCOUNT_ID, accountId);
        Bundle reply = answer(BillingResponseCode.OK);
        reply.putParcelable(BillingConstants.BUY_INTENT,
                PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return reply;
    }

    /**
     * The purchase screen's answer: cancelled, unless pay is set; then a purchase of the product
     * with the account id and a fresh token, owned until consumed.
     */
    synchronized Intent purchase(Intent screen) {
        if (!pay) {
            return new Intent().putExtras(answer(BillingResponseCode.USER_CANCELED));
        }
        String token = UUID.randomUUID().toString();
        // Play's purchase data also holds an order id, purchase time and purchase state. Here it
        // holds only the product, token and account id.
        JSONObject purchase = new JSONObject();
        try {
            purchase.put(BillingConstants.PRODUCT_ID, screen.getStringExtra(BillingConstants.PRODUCT_ID))
                    .put(BillingConstants.PURCHASE_TOKEN, token)
                    .put(BillingConstants.OBFUSCATED_ACCOUNT_ID, screen.getStringExtra(BillingConstants.ACCOUNT_ID));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(token, purchase.toString());
        Bundle reply = answer(BillingResponseCode.OK);
        reply.putString(BillingConstants.INAPP_PURCHASE_DATA, purchase.toString());
        reply.putString(BillingConstants.INAPP_DATA_SIGNATURE, SIGNATURE);
        return new Intent().putExtras(reply);
    }

    @Override
    public synchronized Bundle queryPurchases(int version, String packageName, String type, String continuationToken) {
        Bundle reply = answer(BillingResponseCode.OK);
        reply.putStringArrayList(BillingConstants.INAPP_PURCHASE_DATA_LIST, new ArrayList<>(owned.values()));
        reply.putStringArrayList(BillingConstants.INAPP_DATA_SIGNATURE_LIST, new ArrayList<>(Collections.nCopies(owned.size(), SIGNATURE)));
        return reply;
    }

    @Override
    public Bundle queryOwnedPurchases(int version, String packageName, String type, Bundle extras) {
        return queryPurchases(version, packageName, type, null);
    }

    /** It keeps no history of consumed purchases. */
    @Override
    public Bundle queryPurchaseHistory(int version, String packageName, String type, String continuationToken, Bundle extras) {
        return answer(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    /**
     * Fails for a token it does not hold as owned.
     */
    @Override
    public synchronized int consumePurchase(int version, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
    }
}
