/*
 * Background task that tells the bound asset module service that one chunk of a slice has been
 * transferred, identifying the chunk by session id, pack name, slice id and chunk index.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task to notify the asset pack service that a chunk has been transferred.
 */
final class NotifyChunkTransferredTask extends ExceptionReportingTask {
  final AssetPackServiceImpl service;
  final int sessionId;
  final String packName;
  final String sliceId;
  final int chunk;
  final TaskCompleter completer;

  NotifyChunkTransferredTask(AssetPackServiceImpl service, 
       TaskCompleter taskSource,
       int sessionId, 
       String packName, 
       String sliceId, 
       int chunk,
       TaskCompleter completer) {
    // Two completers are kept apart: taskSource goes to ExceptionReportingTask, and completer goes
    // to the service callback built in execute.
    super(taskSource);
    this.service = service;
    this.sessionId = sessionId;
    this.packName = packName;
    this.sliceId = sliceId;
    this.chunk = chunk;
    this.completer = completer;
  }

  @Override
  protected final void execute() {
    try {
      // Sends the call over the connector's current service with the chunk bundle and request
      // options; the (char[]) null only selects an AssetModuleServiceCallback constructor
      // overload.
      service.connector.getService()
          .notifyChunkTransferred(
              service.packageName,
              AssetPackServiceImpl.chunkBundle(sessionId, packName, sliceId, chunk),
              AssetPackServiceImpl.requestOptions(),
              new AssetModuleServiceCallback<>(service, completer, (char[]) null));
    }
    catch (RemoteException e) {
      // A RemoteException is logged and not rethrown, and completer is not completed here.
      AssetPackServiceImpl.LOGGER.error(e, "notifyChunkTransferred");
    }
  }
}
