/*
 * Probes the bound billing service for its highest supported API version, first for subscriptions
 * and then for in-app products, and stores the results as capability flags and state on the
 * client. It ends by passing SUPPORTED or NOT_SUPPORTED to the connection's onSetupFinished,
 * unless the connection was cancelled first.
 */
package com.android.billingclient.api;

import app.billing.aidl.BillingLogger;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

import java.util.concurrent.Callable;

final class SupportCheckCallable implements Callable {
    private final BillingClientImpl.ServiceConnection connection;

    SupportCheckCallable(BillingClientImpl.ServiceConnection connection) {
        this.connection = connection;
    }

    private final Void checkBillingSupport() {
        // Starts at 3 so that an exception thrown before any probe ends as NOT_SUPPORTED; an
        // exception after a probe sets it back to 3.
        int responseCode = BillingResponseCode.BILLING_UNAVAILABLE;
        // Cancellation is read under the connection's lock; a cancelled check returns without
        // touching the client or calling onSetupFinished.
        synchronized (this.connection.lock) {
            if (this.connection.cancelled) {
                return null;
            }
        }
        try {
            String packageName = this.connection.client.context.getPackageName();
            // Find the highest API version supporting subscriptions, counting down from 13
            int apiVersion = 13;
            // Versions from 13 down to 3 are tried until one returns OK; if none does, 11 calls
            // are made and apiVersion becomes 0. Example: if support only goes up to 5, versions
            // 13 through 5 are probed and apiVersion stays 5.
            while (true) {
                if (apiVersion < 3) {
                    apiVersion = 0;
                    break;
                }
                responseCode = this.connection.client.service.isBillingSupported(apiVersion, packageName, "subs");
                if (responseCode == BillingResponseCode.OK) {
                    break;
                }
                --apiVersion;
            }

            // With the example version of 5, both the price-change flag and the subscription flag
            // become true.
            this.connection.client.priceChangeSupported = apiVersion >= 5;
            this.connection.client.subscriptionsSupported = apiVersion >= 3;
            if (apiVersion < 3) {
                BillingLogger.logInfo("BillingClient", "In-app billing API does not support subscription on this device.");
            }

            // Same search for in-app products
            apiVersion = 13;
            while (true) {
                if (apiVersion < 3) {
                    apiVersion = 0;
                    break;
                }
                responseCode = this.connection.client.service.isBillingSupported(apiVersion, packageName, "inapp");
                if (responseCode == BillingResponseCode.OK) {
                    break;
                }
                --apiVersion;
            }

            // Each flag is a threshold: an in-app version of 9 sets the 9, 8 and 6 flags and
            // clears the 10, 12 and 13 ones.
            this.connection.client.featureV13Supported = apiVersion >= 13;
            this.connection.client.featureV12Supported = apiVersion >= 12;
            this.connection.client.featureV10Supported = apiVersion >= 10;
            this.connection.client.featureV9Supported = apiVersion >= 9;
            this.connection.client.featureV8Supported = apiVersion >= 8;
            this.connection.client.featureV6Supported = apiVersion >= 6;
            if (apiVersion < 3) {
                BillingLogger.logError("BillingClient", "In-app billing API version 3 is not supported on this device.");
            }

            // responseCode now holds only the last in-app probe, so subscription support does not
            // affect the state: OK sets clientState to 2, and any other code sets 0 and drops the
            // service.
            if (responseCode == BillingResponseCode.OK) {
                this.connection.client.clientState = 2;
            } else {
                this.connection.client.clientState = 0;
                this.connection.client.service = null;
            }
        } catch (Exception ex) {
            // Reached by an exception from the package lookup or from any probe; the client is
            // reset as it is for an unsupported result.
            BillingLogger.logError("BillingClient", "Exception while checking if billing is supported; try to reconnect");
            responseCode = BillingResponseCode.BILLING_UNAVAILABLE;
            this.connection.client.clientState = 0;
            this.connection.client.service = null;
        }

        this.connection.onSetupFinished(responseCode == BillingResponseCode.OK ? BillingResults.SUPPORTED : BillingResults.NOT_SUPPORTED);
        return null;
    }

    @Override
    public final Object call() {
        return this.checkBillingSupport();
    }
}
