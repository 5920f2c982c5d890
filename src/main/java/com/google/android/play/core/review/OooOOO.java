package com.google.android.play.core.review;

import app.review.store.client.support.binder.CallbackLogger;
import app.review.store.client.support.binder.CallbackStub;
import app.review.store.client.support.tasks.TaskCompletion;

import android.os.Bundle;

class OooOOO<T> extends CallbackStub {
    final OooOo00 OooO0OO;
    final CallbackLogger OooO00o;
    final TaskCompletion<T> OooO0O0;

    OooOOO(OooOo00 service, CallbackLogger logger, TaskCompletion completion) {
        this.OooO0OO = service;
        this.OooO00o = logger;
        this.OooO0O0 = completion;
    }

    @Override
    public void onResult(Bundle bundle) {
        this.OooO0OO.OooO00o.OooO0O0();
        this.OooO00o.log("onGetLaunchReviewFlowInfo");
    }
}
