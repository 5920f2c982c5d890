package com.android.billingclient.api;

/**
 * Names shared by the client and the store's billing service: the bind intent, the documented
 * Bundle keys of the Play billing API, and the JSON fields of SKU details and purchases.
 */
public final class BillingConstants {
    /** Action and package of the store's billing service, which the client binds. */
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String STORE_PACKAGE = "com.android.vending";

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    /** The extras key of the account id sent with a buy intent request. */
    public static final String ACCOUNT_ID = "accountId";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    /** The extra of ProxyBillingActivity that carries the PurchaseResultReceiver. */
    static final String RESULT_RECEIVER = "result_receiver";

    public static final String PRODUCT_ID = "productId";
    public static final String TYPE = "type";
    public static final String PACKAGE_NAME = "packageName";
    public static final String PURCHASE_TOKEN = "purchaseToken";
    public static final String OBFUSCATED_ACCOUNT_ID = "obfuscatedAccountId";
}
