/*
 * Posted by QuerySkuDetailsCallable once a fetch completes; run converts the SkuDetailsResult into
 * a BillingResult and hands it to the listener with the details list.
 */
package com.android.billingclient.api;

final class SkuDetailsResponseRunnable implements Runnable {
    private final QuerySkuDetailsCallable query;
    private final SkuDetails.SkuDetailsResult skuDetailsResult;

    SkuDetailsResponseRunnable(QuerySkuDetailsCallable query, SkuDetails.SkuDetailsResult skuDetailsResult) {
        this.query = query;
        this.skuDetailsResult = skuDetailsResult;
    }

    @Override
    public final void run() {
        BillingResult.Builder resultBuilder = BillingResult.newBuilder();
        resultBuilder.setResponseCode(this.skuDetailsResult.getResponseCode());
        resultBuilder.setDebugMessage(this.skuDetailsResult.getDebugMessage());
        // The listener is read from the query object, so it is the one supplied when the query was
        // created.
        this.query.listener.onSkuDetailsResponse(resultBuilder.build(), this.skuDetailsResult.getSkuDetailsList());
    }
}
