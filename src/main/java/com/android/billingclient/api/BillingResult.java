/*
 * Pairs a response code with a debug message; instances are only created by Builder.build, which
 * copies the current values, so setter calls after build leave earlier results unchanged.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage;

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getDebugMessage() {
        return debugMessage;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public static class Builder {
        private int responseCode;
        /**
         * If never set, the debug message is an empty string rather than null, and the response
         * code is 0.
         */
        private String debugMessage = "";

        private Builder() {
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = this.responseCode;
            result.debugMessage = this.debugMessage;
            return result;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }
    }
}
