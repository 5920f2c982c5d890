package com.google.android.play.core.review;

import app.review.binder.LogHelper;
import app.review.store.client.support.binder.CallbackStub;
import app.tasks.TaskCompleter;

import android.os.Bundle;

class OooOOO<T> extends CallbackStub {
    final OooOo00 OooO0OO;
    final LogHelper OooO00o;
    final TaskCompleter<T> OooO0O0;

    OooOOO(OooOo00 service, LogHelper logger, TaskCompleter completion) {
        this.OooO0OO = service;
        this.OooO00o = logger;
        this.OooO0O0 = completion;
    }

    @Override
    public void onResult(Bundle bundle) {
        this.OooO0OO.OooO00o.unbind();
        this.OooO00o.log("onGetLaunchReviewFlowInfo");
    }
}
