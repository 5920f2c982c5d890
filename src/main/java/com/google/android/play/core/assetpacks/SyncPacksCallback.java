/*
 * Completes a pack sync task with the list of pack names that AssetPackServiceImpl.packNames takes
 * from the returned bundles.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompleter;

import android.os.Bundle;

import java.util.List;

final class SyncPacksCallback extends AssetModuleServiceCallback<List<String>> {
  final AssetPackServiceImpl OooO0OO;
    
      SyncPacksCallback(AssetPackServiceImpl assetPackService, TaskCompleter taskSource) {
        super(assetPackService, taskSource);
        this.OooO0OO = assetPackService;
    }

  @Override
  public final void OooOooO(List<Bundle> list) {
    // The base callback's handling runs before the task gets its result.
    super.OooOooO(list);
    List<String> packagesForDownload =
        AssetPackServiceImpl.packNames (
            OooO0OO, list);
    taskCompleter.setResult(
        packagesForDownload);
  }
}
