/*
 * Background task that tells the bound asset module service that a module of a session has
 * finished, and attaches a callback that can retry the call.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task to notify the asset pack service that a module has been completed.
 */
final class NotifyModuleCompletedTask extends ExceptionReportingTask {
  final AssetPackServiceImpl service;
  final int sessionId;
  final String moduleName;
  final TaskCompleter completer;
  final int retries;

  NotifyModuleCompletedTask(AssetPackServiceImpl service,
         TaskCompleter taskSource,
         int sessionId, 
         String moduleName, 
         TaskCompleter completer,
         int retries) {
    // taskSource is handed to ExceptionReportingTask, while completer and retries go to the
    // NotifyModuleCompletedCallback created in execute.
    super(taskSource);
    this.service = service;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.completer = completer;
    this.retries = retries;
  }

  @Override
  protected final void execute() {
    try {
      // Errors reported by the service reach NotifyModuleCompletedCallback, which unbinds and
      // calls notifyModuleCompleted again with retries minus one.
      service.connector.getService()
          .notifyModuleCompleted(
              service.packageName,
              AssetPackServiceImpl.moduleBundle(sessionId, moduleName),
              AssetPackServiceImpl.requestOptions(),
              new NotifyModuleCompletedCallback(
                      service, completer, sessionId, moduleName, retries));
    } 
    catch (RemoteException e) {
      // A RemoteException is only logged, and no retry is started from here.
      AssetPackServiceImpl.LOGGER.error(e, "notifyModuleCompleted");
    }
  }
}
