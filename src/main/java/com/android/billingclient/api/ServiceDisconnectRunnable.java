/*
 * Marks the client disconnected, with state 0 and no service, before reporting OK to the
 * connection's onSetupFinished, so anything that call triggers sees the cleared state.
 */
package com.android.billingclient.api;

final class ServiceDisconnectRunnable implements Runnable {
    private final BillingClientImpl.ServiceConnection connection;

    ServiceDisconnectRunnable(BillingClientImpl.ServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        this.connection.client.clientState = 0;
        this.connection.client.service = null;
        this.connection.onSetupFinished(BillingResults.OK);
    }
}
