/*
 * Receives the review screen's result on the given handler and completes the launch task with
 * null, whatever the result code or data.
 */
package com.google.android.play.core.review;

import app.tasks.TaskCompleter;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class ReviewFlowResultReceiver extends ResultReceiver {
    final TaskCompleter OooO0O0;

    ReviewFlowResultReceiver(Handler handler, TaskCompleter completion) {
        super(handler);
        this.OooO0O0 = completion;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        this.OooO0O0.setResult(null);
    }
}
