/*
 * Asks the remote asset pack service for the file descriptor of one chunk, named by session, pack,
 * slice and chunk index. The reply reaches the completer through a ChunkFileDescriptorCallback. A
 * RemoteException during the call is logged and fails the completer with a wrapping
 * RuntimeException, so the caller's task still finishes.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

/**
 * Task for fetching the file descriptor of a chunk.
 */
final class GetChunkFileDescriptorTask extends ExceptionReportingTask {
  final AssetPackServiceImpl service;
  final int sessionId;
  final String packName;
  final String sliceId;
  final int chunk;
  final TaskCompleter completer;

  GetChunkFileDescriptorTask(AssetPackServiceImpl service,
          TaskCompleter taskSource,
          int sessionId,
          String packName,
          String sliceId,
          int chunk,
          TaskCompleter completer) {
    // The base class keeps taskSource, while the callback and the error path use completer, which
    // is a separate object.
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
      service.connector.getService()
          .getChunkFileDescriptor(
              service.packageName,
              AssetPackServiceImpl.chunkBundle(sessionId, packName, sliceId, chunk),
              AssetPackServiceImpl.requestOptions(),
              new ChunkFileDescriptorCallback(service, completer));
    } 
    catch (RemoteException e) {
      AssetPackServiceImpl.LOGGER.error(
          "getChunkFileDescriptor(%s, %s, %d, session=%d)",
          packName, sliceId, chunk, sessionId);
      completer.setException(new RuntimeException(e));
    }
  }
}
