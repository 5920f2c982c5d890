/*
 * Background task that tells the bound asset module service, by session id, that a session has
 * failed.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task that notifies the asset pack service that a session has failed.
 */
final class NotifySessionFailedTask extends ExceptionReportingTask {
  final AssetPackServiceImpl service;
  final int sessionId;
  final TaskCompleter completer;

  NotifySessionFailedTask(AssetPackServiceImpl service, 
          TaskCompleter taskSource,
          int sessionId,
          TaskCompleter completer) {
    // taskSource goes to ExceptionReportingTask, and completer goes to the callback created in
    // execute.
    super(taskSource);
    this.service = service;
    this.sessionId = sessionId;
    this.completer = completer;
  }

  @Override
  protected final void execute() {
    try {
      // The (int[]) null only selects an AssetModuleServiceCallback constructor overload.
      service.connector.getService()
          .notifySessionFailed(
              service.packageName,
              AssetPackServiceImpl.sessionBundle(sessionId),
              AssetPackServiceImpl.requestOptions(),
              new AssetModuleServiceCallback<>(service, completer, (int[]) null));
    } 
    catch (RemoteException e) {
      // A RemoteException is logged and not rethrown.
      AssetPackServiceImpl.LOGGER.error(e, "notifySessionFailed");
    }
  }
}
