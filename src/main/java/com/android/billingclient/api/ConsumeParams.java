/*
 * Carries the purchase token of a consume request; Builder.build is the only way to create one,
 * and it refuses a missing token.
 */
package com.android.billingclient.api;

public final class ConsumeParams {
    private String purchaseToken;

    private ConsumeParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public final ConsumeParams build() {
            // Only null is rejected; an empty token passes and is kept as is.
            if (this.purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams();
            // Copying the value means later setter calls on the builder leave built params
            // unchanged.
            params.purchaseToken = this.purchaseToken;
            return params;
        }

        public final Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
