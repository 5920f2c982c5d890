/*
 * Service callback for notifyModuleCompleted that retries the call on error, passing one fewer
 * retry each time.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompleter;

import android.os.Bundle;

final class NotifyModuleCompletedCallback extends AssetModuleServiceCallback<Void> {
  final int OooO0o0;
  final AssetPackServiceImpl OooO0o;
  final String OooO0Oo;
  final int OooO0OO;

  NotifyModuleCompletedCallback(AssetPackServiceImpl assetPackService, TaskCompleter taskSource, int sessionId, String packageName, int retriesLeft) {
    super(assetPackService, taskSource);
    this.OooO0o = assetPackService;
    this.OooO0o0 = retriesLeft;
    this.OooO0Oo = packageName;
    this.OooO0OO = sessionId;
  }

  @Override
  public final void OooO(Bundle bundle) {
    OooO0o.connector.unbind();
    int errorCode = bundle.getInt("error_code");
    AssetPackServiceImpl.LOGGER.error("onError(%d), retrying notifyModuleCompleted...", errorCode);
    if (OooO0o0 > 0) {
      OooO0o.notifyModuleCompleted(this.OooO0OO, this.OooO0Oo, OooO0o0 - 1);
    }
  }
}
