package com.google.android.play.core.assetpacks;

import app.review.binder.ExtractionCallback;
import app.review.binder.LogHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Serves the store's calls on the app's extraction service (AssetPackExtractionService).
 */
final class ExtractionServiceHelper {
  private static final LogHelper OooO00o = new LogHelper("ExtractionServiceHelper");
  private final Context OooO0O0;
  private final AssetPackStorage OooO0OO;

  ExtractionServiceHelper(Context context, AssetPackStorage storage) {
    this.OooO0O0 = context;
    this.OooO0OO = storage;
  }

  /**
   * Starts the foreground service with the session state, which it hands to the listener registry
   * once the app listens for session updates, and answers with the request's session id.
   */
  final void handleRequest(Bundle request, ExtractionCallback callback) {
    OooO00o.info("handleRequest");
    OooO0O0.startService(new Intent(OooO0O0, ExtractionForegroundService.class)
        .putExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE", request));
    callback.onResult(AssetPackServiceImpl.OooO(request.getInt("session_id")));
  }

  /** Answers with the version code of each installed pack. */
  final void handleCallback(ExtractionCallback callback) {
    OooO00o.info("handleCallback");
    callback.onResult(AssetPackServiceImpl.toBundle(OooO0OO.getPackVersionCodes()));
  }
}
