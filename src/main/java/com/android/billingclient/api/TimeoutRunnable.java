/*
 * Enforces a deadline on an async task: when run, it cancels the Future if that is still pending,
 * then runs the optional timeout action.
 */
package com.android.billingclient.api;

import app.billing.aidl.BillingLogger;

import java.util.concurrent.Future;

final class TimeoutRunnable implements Runnable {
    private final Future future;
    private final Runnable timeoutAction;

    TimeoutRunnable(BillingClientImpl billingClient, Future future, Runnable timeoutAction) {
        this.future = future;
        this.timeoutAction = timeoutAction;
    }

    @Override
    public final void run() {
        // A task that already finished or was cancelled is left alone, and the timeout action is
        // skipped.
        if (!this.future.isDone() && !this.future.isCancelled()) {
            // Passing true lets the cancel interrupt the thread running the task.
            this.future.cancel(true);
            BillingLogger.logError("BillingClient", "Async task is taking too long, cancel it!");
            if (this.timeoutAction != null) {
                this.timeoutAction.run();
            }
        }
    }
}
