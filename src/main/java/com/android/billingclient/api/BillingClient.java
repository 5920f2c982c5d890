package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the billing client; {@link #newBuilder} makes one over the store's billing service.
 */
public abstract class BillingClient {

    /**
     * Response codes of the billing service and of the client itself (the negative ones).
     */
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        /**
         * A bundle without a response code is also read as this value.
         */
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    /**
     * Waits for the service; the list is non-null when the code is OK.
     */
    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    /**
     * Starts the store's purchase screen; its result reaches the builder's PurchasesUpdatedListener.
     */
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        /**
         * Null until setListener is called; build passes it on as is.
         */
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Pending purchases are delivered like any other: the client does not tell them apart.
         */
        public Builder enablePendingPurchases() {
            // Changes no state, so the built client is the same whether this is called or not.
            return this;
        }

        public BillingClient build() {
            // Every call builds a new client from the builder's current context and listener.
            return new BillingClientImpl(context, listener);
        }
    }
}
