package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.review.play.core.common.binder.AssetModuleService;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task to keep the asset pack service connection alive.
 */
final class KeepAliveTask extends ExceptionReportingTask {
  final AssetPackServiceImpl OooO0Oo;
  final TaskCompleter OooO0OO;

  KeepAliveTask(AssetPackServiceImpl manager, 
         TaskCompleter taskSource,
         TaskCompleter listener) {
    super(taskSource);
    this.OooO0Oo = manager;
    this.OooO0OO = listener;
  }

  @Override
  protected final void execute() {
    try {
      ((AssetModuleService) OooO0Oo.OooO0Oo.getService())
          .keepAlive(
              OooO0Oo.OooO00o,
              AssetPackServiceImpl.OooOO0(),
              new KeepAliveCallback(OooO0Oo, OooO0OO));
    } 
    catch (RemoteException e) {
      AssetPackServiceImpl.OooO0o_3.error(e, "keepAlive");
    }
  }
}
