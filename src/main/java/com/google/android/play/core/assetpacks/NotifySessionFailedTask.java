package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.review.play.core.common.binder.AssetModuleService;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task that notifies the asset pack service that a session has failed.
 */
final class NotifySessionFailedTask extends ExceptionReportingTask {
  final AssetPackServiceImpl OooO0o0;
  final int OooO0OO;
  final TaskCompleter OooO0Oo;

  NotifySessionFailedTask(AssetPackServiceImpl manager, 
          TaskCompleter taskSource,
          int sessionId,
          TaskCompleter listener) {
    super(taskSource);
    this.OooO0o0 = manager;
    this.OooO0OO = sessionId;
    this.OooO0Oo = listener;
  }

  @Override
  protected final void execute() {
    try {
      ((AssetModuleService) OooO0o0.OooO0OO_4.getService())
          .notifySessionFailed(
              OooO0o0.OooO00o,
              AssetPackServiceImpl.OooO(OooO0OO),
              AssetPackServiceImpl.OooOO0(),
              new AssetModuleServiceCallback<>(OooO0o0, OooO0Oo, (int[]) null));
    } 
    catch (RemoteException e) {
      AssetPackServiceImpl.OooO0o_3.error(e, "notifySessionFailed");
    }
  }
}
