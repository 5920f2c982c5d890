package com.google.android.play.core.review;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

import com.google.android.play.core.common.ServiceRequestOptions;

final class RequestReviewTask extends ExceptionReportingTask {
    final ReviewServiceClient client;
    final TaskCompleter completer;

    RequestReviewTask(ReviewServiceClient client, TaskCompleter reportTo, TaskCompleter completion) {
        super(reportTo);
        this.client = client;
        this.completer = completion;
    }

    @Override // app.review.binder.ExceptionReportingTask
    protected final void execute() {
        // A RemoteException does not escape; it is logged with the package name and the task fails
        // with it wrapped in a RuntimeException.
        try {
            // The callback completes the given task when the store replies, so this call only
            // starts the request.
            this.client.connector.getService().launchReviewFlow(this.client.packageName, ServiceRequestOptions.forFeature("review"), new ReviewInfoCallback(this.client, this.completer));
        } catch (RemoteException e) {
            ReviewServiceClient.LOGGER.error(e, "error requesting in-app review for %s", this.client.packageName);
            this.completer.setException(new RuntimeException(e));
        }
    }
}
