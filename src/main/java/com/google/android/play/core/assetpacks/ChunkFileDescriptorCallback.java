/*
 * Completes a pending task with the chunk file descriptor that the asset-module service returns in
 * its result bundle.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompleter;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

final class ChunkFileDescriptorCallback extends AssetModuleServiceCallback<ParcelFileDescriptor> {
  
      ChunkFileDescriptorCallback(AssetPackServiceImpl assetPackService, TaskCompleter taskSource) {
    super(assetPackService, taskSource);
  }

  @Override
  public final void OooOOO0(Bundle bundle, Bundle bundle2) {
    super.OooOOO0(bundle, bundle2);
    // The superclass handling runs first; if the bundle has no descriptor under this key, the task
    // still gets a result, which is null.
    ParcelFileDescriptor chunkFileDescriptor =
        (ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor");
    taskCompleter.setResult(
        chunkFileDescriptor);
  }
}
