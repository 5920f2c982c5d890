/*
 * Asks the bound review service to launch the review flow for the client's package, with callback
 * results going to one completer.
 */
package com.google.android.play.core.review;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

import com.google.android.play.core.common.ServiceRequestOptions;

final class RequestReviewTask extends ExceptionReportingTask {
    final ReviewServiceClient OooO0Oo;
    final TaskCompleter OooO0OO;

    RequestReviewTask(ReviewServiceClient service, TaskCompleter reportTo, TaskCompleter completion) {
        super(reportTo);
        this.OooO0Oo = service;
        this.OooO0OO = completion;
    }

    @Override // app.review.binder.ExceptionReportingTask
    protected final void execute() {
        try {
            // The callback gets the client and OooO0OO, so results reach the completion completer,
            // not the reportTo one passed to the superclass.
            this.OooO0Oo.connector.getService().launchReviewFlow(this.OooO0Oo.packageName, ServiceRequestOptions.forFeature("review"), new ReviewInfoCallback(this.OooO0Oo, this.OooO0OO));
        } catch (RemoteException e) {
            ReviewServiceClient.LOGGER.error(e, "error requesting in-app review for %s", this.OooO0Oo.packageName);
            // The RemoteException is wrapped and set on OooO0OO, so that completer fails instead
            // of the reporting one.
            this.OooO0OO.setException(new RuntimeException(e));
        }
    }
}
