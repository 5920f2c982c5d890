/*
 * Fixed BillingResult values the client hands back, each built once from a response code and a
 * debug message. OK and SUPPORTED share code and empty message but are separate objects; the
 * others pair an error code with a fixed text.
 */
package com.android.billingclient.api;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/**
 * The fixed results the client reports.
 */
final class BillingResults {
    static final BillingResult OK = result(BillingResponseCode.OK, "");
    static final BillingResult SUPPORTED = result(BillingResponseCode.OK, "");
    static final BillingResult NOT_SUPPORTED = result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not supported on this device.");
    static final BillingResult ERROR = result(BillingResponseCode.ERROR, "An internal error occurred.");
    static final BillingResult SERVICE_UNAVAILABLE = result(BillingResponseCode.SERVICE_UNAVAILABLE, "Billing service unavailable on device.");
    static final BillingResult SERVICE_DISCONNECTED = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service is not connected.");
    static final BillingResult SERVICE_TIMEOUT = result(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");

    /**
     * Private constructor: the class only holds constants.
     */
    private BillingResults() {
    }

    /**
     * Every constant is built through this one builder chain, so each one carries both a code and
     * a message.
     */
    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
