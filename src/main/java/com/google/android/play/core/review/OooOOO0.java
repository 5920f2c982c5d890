package com.google.android.play.core.review;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

import com.google.android.play.core.common.ServiceRequestOptions;

final class OooOOO0 extends ExceptionReportingTask {
    final OooOo00 OooO0Oo;
    final TaskCompleter OooO0OO;

    OooOOO0(OooOo00 service, TaskCompleter reportTo, TaskCompleter completion) {
        super(reportTo);
        this.OooO0Oo = service;
        this.OooO0OO = completion;
    }

    @Override // app.review.binder.ExceptionReportingTask
    protected final void execute() {
        // A RemoteException does not escape; it is logged with the package name and the task fails
        // with it wrapped in a RuntimeException.
        try {
            // The callback completes the given task when the store replies, so this call only
            // starts the request.
            this.OooO0Oo.OooO00o.getService().launchReviewFlow(this.OooO0Oo.OooO0O0, ServiceRequestOptions.forFeature("review"), new OooOOOO(this.OooO0Oo, this.OooO0OO));
        } catch (RemoteException e) {
            OooOo00.OooO0OO_4.error(e, "error requesting in-app review for %s", this.OooO0Oo.OooO0O0);
            this.OooO0OO.setException(new RuntimeException(e));
        }
    }
}
