package com.google.android.play.core.review;

import app.review.binder.LogHelper;
import app.tasks.TaskCompleter;

import android.app.PendingIntent;
import android.os.Bundle;

final class OooOOOO extends OooOOO<ReviewInfo> {
    OooOOOO(OooOo00 service, TaskCompleter completion) {
        super(service, new LogHelper("OnRequestInstallCallback"), completion);
    }

    @Override // com.google.android.play.core.review.OooOOO
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        // A missing "confirmation_intent" entry passes null to ReviewInfo.OooO0O0.
        this.OooO0O0.setResult(ReviewInfo.OooO0O0((PendingIntent) bundle.get("confirmation_intent")));
    }
}
