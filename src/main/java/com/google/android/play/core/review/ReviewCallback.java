/*
 * Base binder callback for the review service's answers: it holds the client, a logger and the
 * completer that each subclass finishes with its own result.
 */
package com.google.android.play.core.review;

import app.review.binder.LogHelper;
import app.review.store.client.support.binder.CallbackStub;
import app.tasks.TaskCompleter;

import android.os.Bundle;

class ReviewCallback<T> extends CallbackStub {
    final ReviewServiceClient client;
    final LogHelper logger;
    final TaskCompleter<T> completer;

    ReviewCallback(ReviewServiceClient client, LogHelper logger, TaskCompleter completion) {
        this.client = client;
        this.logger = logger;
        this.completer = completion;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Every answer unbinds the client's connector before anything else is done with it.
        this.client.connector.unbind();
        this.logger.log("onGetLaunchReviewFlowInfo");
    }
}
