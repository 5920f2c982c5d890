package com.google.android.play.core.review;

import app.tasks.TaskCompleter;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class OooO0o extends ResultReceiver {
    final TaskCompleter OooO0O0;

    OooO0o(Handler handler, TaskCompleter completion) {
        super(handler);
        this.OooO0O0 = completion;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int i, Bundle bundle) {
        this.OooO0O0.setResult(null);
    }
}
