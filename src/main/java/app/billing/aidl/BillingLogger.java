package app.billing.aidl;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingConstants;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logging for the billing client, and the readers of the billing service's answer bundles.
 */
public final class BillingLogger {

    private BillingLogger() {
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        // Messages passed as errors are written at warning level, not error level.
        Log.w(tag, msg);
    }

    /**
     * A missing bundle or response code reads as ERROR.
     */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        // Checked first because getInt returns 0 for a missing key, and 0 is OK.
        if (bundle == null || !bundle.containsKey(BillingConstants.RESPONSE_CODE)) {
            logError(tag, "No response code in the bundle.");
            return BillingResponseCode.ERROR;
        }
        return bundle.getInt(BillingConstants.RESPONSE_CODE);
    }

    /**
     * Empty for a missing bundle or message.
     */
    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logError(tag, "Unexpected null bundle received.");
            return "";
        }
        // The "" default means callers never get null, even when the key is absent.
        return bundle.getString(BillingConstants.DEBUG_MESSAGE, "");
    }

    /**
     * Reads the purchase lists of a query, or the one purchase of a purchase screen's answer.
     * Returns null, never an empty list, when the bundle holds no purchase or one that does not
     * parse: a cancelled or failed purchase gives null.
     */
    public static List<Purchase> getPurchasesFromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        List<String> jsons = bundle.getStringArrayList(BillingConstants.INAPP_PURCHASE_DATA_LIST);
        List<String> signatures = bundle.getStringArrayList(BillingConstants.INAPP_DATA_SIGNATURE_LIST);
        // Without a list, the bundle is read as the one purchase of a purchase screen's answer.
        if (jsons == null) {
            String json = bundle.getString(BillingConstants.INAPP_PURCHASE_DATA);
            if (json == null) {
                return null;
            }
            jsons = Collections.singletonList(json);
            // The signature may be null here, and a singleton list holds that null as is.
            signatures = Collections.singletonList(bundle.getString(BillingConstants.INAPP_DATA_SIGNATURE));
        }
        List<Purchase> purchases = new ArrayList<>();
        try {
            for (int i = 0; i < jsons.size(); i++) {
                // Each purchase is paired with the signature at the same index.
                purchases.add(new Purchase(jsons.get(i), signatures.get(i)));
            }
        } catch (JSONException e) {
            logError("BillingClient", "Got a JSON exception trying to decode a purchase: " + e);
            // A single purchase that does not parse drops the whole list, not just that entry.
            return null;
        }
        return purchases;
    }
}
