/*
 * Handles the service's reply to a keep-alive call. After the base class's handling, it clears the
 * service's keepingAlive flag, warning if the flag was already clear, and asks for another
 * keep-alive when the reply sets keep_alive.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompleter;

import android.os.Bundle;

final class KeepAliveCallback extends AssetModuleServiceCallback<Void> {
  final AssetPackServiceImpl OooO0OO;
  
  KeepAliveCallback(AssetPackServiceImpl assetPackService, TaskCompleter taskSource) {
    super(assetPackService, taskSource);
    this.OooO0OO = assetPackService;
  }

  @Override
  public final void o000oOoO(Bundle bundle, Bundle bundle2) {
    super.o000oOoO(bundle, bundle2);
    if (!OooO0OO.keepingAlive.compareAndSet(true, false)) {
      AssetPackServiceImpl.LOGGER.warn("Expected keepingAlive to be true, but was false.");
    }
    boolean keepAlive = bundle.getBoolean("keep_alive");
    if (keepAlive) {
      OooO0OO.keepAlive();
    }
  }
}
