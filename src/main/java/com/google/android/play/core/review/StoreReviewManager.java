/*
 * Runs the two steps of an in-app review. requestReviewFlow binds the store's review service
 * through the client's connector and returns a task that the service's answer ends.
 * launchReviewFlow starts PlayCoreDialogWrapperActivity with that answer's intent and a receiver
 * that ends the launch task.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.tasks.Task;
import app.tasks.TaskCompleter;
import app.tasks.Tasks;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

/**
 * The ReviewManager that asks the store's review service through ReviewServiceClient.
 */
final class StoreReviewManager implements ReviewManager {
    private final ReviewServiceClient client;
    /**
     * The result receiver runs onReceiveResult through this handler, so the launch task completes
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    StoreReviewManager(ReviewServiceClient client) {
        this.client = client;
    }

    @Override
    public final Task<ReviewInfo> requestReviewFlow() {
        // A null connector means the store package was not found when the client was built, so the
        // task fails at once.
        if (client.connector == null) {
            return Tasks.forException(new PlayStoreNotFoundException());
        }
        // The request reports its own failures and the store's answer to the same completer.
        TaskCompleter<ReviewInfo> completer = new TaskCompleter<>();
        client.connector.connect(new RequestReviewTask(client, completer, completer));
        return completer.getTask();
    }

    @Override
    public final Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Without a confirmation intent there is no flow to show.
        if (reviewInfo.getPendingIntent() == null) {
            return Tasks.forResult(null);
        }
        TaskCompleter<Void> completer = new TaskCompleter<>();
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class)
                .putExtra(PlayCoreDialogWrapperActivity.EXTRA_CONFIRMATION_INTENT, reviewInfo.getPendingIntent())
                .putExtra(PlayCoreDialogWrapperActivity.EXTRA_RESULT_RECEIVER, new ReviewFlowResultReceiver(handler, completer));
        activity.startActivity(intent);
        return completer.getTask();
    }
}
