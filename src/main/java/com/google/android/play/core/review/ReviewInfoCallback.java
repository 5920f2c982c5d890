/*
 * Callback for the request-review answer: after the base class unbinds the connector and logs, it
 * completes the task with a ReviewInfo that wraps the answer's confirmation intent.
 */
package com.google.android.play.core.review;

import app.review.binder.LogHelper;
import app.tasks.TaskCompleter;

import android.app.PendingIntent;
import android.os.Bundle;

final class ReviewInfoCallback extends ReviewCallback<ReviewInfo> {
    ReviewInfoCallback(ReviewServiceClient client, TaskCompleter completion) {
        super(client, new LogHelper("OnRequestInstallCallback"), completion);
    }

    @Override // com.google.android.play.core.review.ReviewCallback
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        // A missing "confirmation_intent" entry passes null to ReviewInfo.create.
        this.completer.setResult(ReviewInfo.create((PendingIntent) bundle.get("confirmation_intent")));
    }
}
