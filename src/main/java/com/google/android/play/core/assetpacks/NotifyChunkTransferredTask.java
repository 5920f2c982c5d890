package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.review.play.core.common.binder.AssetModuleService;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task to notify the asset pack service that a chunk has been transferred.
 */
final class NotifyChunkTransferredTask extends ExceptionReportingTask {
  final AssetPackServiceImpl OooO0oo;
  final int OooO0OO;
  final String OooO0Oo;
  final String OooO0o0;
  final int OooO0o;
  final TaskCompleter OooO0oO;

  NotifyChunkTransferredTask(AssetPackServiceImpl manager, 
       TaskCompleter taskSource,
       int sessionId, 
       String packName, 
       String moduleName, 
       int chunkIndex,
       TaskCompleter listener) {
    super(taskSource);
    this.OooO0oo = manager;
    this.OooO0OO = sessionId;
    this.OooO0Oo = packName;
    this.OooO0o0 = moduleName;
    this.OooO0o = chunkIndex;
    this.OooO0oO = listener;
  }

  @Override
  protected final void execute() {
    try {
      ((AssetModuleService) OooO0oo.OooO0OO_4.getService())
          .notifyChunkTransferred(
              OooO0oo.OooO00o,
              AssetPackServiceImpl.access$2500(OooO0OO, OooO0Oo, OooO0o0, OooO0o),
              AssetPackServiceImpl.OooOO0(),
              new AssetModuleServiceCallback<>(OooO0oo, OooO0oO, (char[]) null));
    }
    catch (RemoteException e) {
      AssetPackServiceImpl.OooO0o_3.error(e, "notifyChunkTransferred");
    }
  }
}
