package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.review.play.core.common.binder.AssetModuleService;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task to notify the asset pack service that a module has been completed.
 */
final class NotifyModuleCompletedTask extends ExceptionReportingTask {
  final AssetPackServiceImpl OooO0oO;
  final int OooO0OO;
  final String OooO0Oo;
  final TaskCompleter OooO0o0;
  final int OooO0o;

  NotifyModuleCompletedTask(AssetPackServiceImpl manager,
         TaskCompleter taskSource,
         int sessionId, 
         String moduleName, 
         TaskCompleter listener,
         int moduleIndex) {
    super(taskSource);
    this.OooO0oO = manager;
    this.OooO0OO = sessionId;
    this.OooO0Oo = moduleName;
    this.OooO0o0 = listener;
    this.OooO0o = moduleIndex;
  }

  @Override
  protected final void execute() {
    try {
      ((AssetModuleService) OooO0oO.OooO0OO_4.getService())
          .notifyModuleCompleted(
              OooO0oO.OooO00o,
              AssetPackServiceImpl.OooO0oo(OooO0OO, OooO0Oo),
              AssetPackServiceImpl.OooOO0(),
              new NotifyModuleCompletedCallback(
                      OooO0oO, OooO0o0, OooO0OO, OooO0Oo, OooO0o));
    } 
    catch (RemoteException e) {
      AssetPackServiceImpl.OooO0o_3.error(e, "notifyModuleCompleted");
    }
  }
}
