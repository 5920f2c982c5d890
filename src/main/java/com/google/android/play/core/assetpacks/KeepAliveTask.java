/*
 * Sends one keep-alive call to the asset pack service through the keep-alive connector, with a
 * KeepAliveCallback that handles the reply.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task to keep the asset pack service connection alive.
 */
final class KeepAliveTask extends ExceptionReportingTask {
  final AssetPackServiceImpl service;
  final TaskCompleter completer;

  KeepAliveTask(AssetPackServiceImpl service, 
         TaskCompleter taskSource,
         TaskCompleter completer) {
    super(taskSource);
    this.service = service;
    this.completer = completer;
  }

  @Override
  protected final void execute() {
    try {
      service.keepAliveConnector.getService()
          .keepAlive(
              service.packageName,
              AssetPackServiceImpl.requestOptions(),
              new KeepAliveCallback(service, completer));
    } 
    catch (RemoteException e) {
      // A RemoteException is only logged here, and completer is left untouched.
      AssetPackServiceImpl.LOGGER.error(e, "keepAlive");
    }
  }
}
