package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.review.play.core.common.binder.AssetModuleService;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task to keep the asset pack service connection alive.
 */
final class OooOOO extends ExceptionReportingTask {
  final o000oOoO OooO0Oo;
  final TaskCompleter OooO0OO;

  OooOOO(o000oOoO manager, 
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
              o000oOoO.OooOO0(),
              new Oooo000(OooO0Oo, OooO0OO));
    } 
    catch (RemoteException e) {
      o000oOoO.OooO0o_3.error(e, "keepAlive");
    }
  }
}
