package com.google.android.play.core.review;

import app.tasks.TaskCompleter;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class ReviewFlowResultReceiver extends ResultReceiver {
    final TaskCompleter completer;

    ReviewFlowResultReceiver(Handler handler, TaskCompleter completion) {
        super(handler);
        this.completer = completion;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        this.completer.setResult(null);
    }
}
