package com.google.android.play.core.assetpacks;

import app.review.binder.Supplier;
import app.tasks.Tasks;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Where the extractor reads downloaded chunks from: the file descriptor the manager gets from the
 * asset-module service.
 */
final class ChunkStreamSource {
  private final Supplier<IAssetPackManager> manager;

  ChunkStreamSource(Supplier<IAssetPackManager> manager) {
    this.manager = manager;
  }

  /**
   * Opens one chunk's data, waiting for the descriptor; the caller must not be the main thread.
   * A failure carries the session id.
   */
  final InputStream openChunk(int sessionId, String packName, String sliceId, int chunkIndex) {
    try {
      // Blocks until the manager's task finishes. The manager is fetched from the supplier on each
      // call.
      ParcelFileDescriptor descriptor = Tasks.await(manager.get().getChunkFileDescriptor(sessionId, packName, sliceId, chunkIndex));
      // Closing the returned stream also closes the descriptor, so the caller owns closing it.
      return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
    } catch (Exception e) {
      // Every exception, checked or not, is wrapped here with sessionId attached.
      throw new PackOperationException("Error opening chunk file descriptor.", e, sessionId);
    }
  }
}
