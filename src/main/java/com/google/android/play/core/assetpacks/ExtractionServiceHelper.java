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
  private static final LogHelper LOGGER = new LogHelper("ExtractionServiceHelper");
  private final Context context;
  private final AssetPackStorage storage;

  ExtractionServiceHelper(Context context, AssetPackStorage storage) {
    this.context = context;
    this.storage = storage;
  }

  /**
   * Starts the foreground service with the session state, which it hands to the listener registry
   * once the app listens for session updates, and answers with the request's session id.
   */
  final void handleRequest(Bundle request, ExtractionCallback callback) {
    LOGGER.info("handleRequest");
    // startService returns without waiting, so the answer below goes out before the foreground
    // service has run.
    context.startService(new Intent(context, ExtractionForegroundService.class)
        .putExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE", request));
    // A request without "session_id" is answered with session id 0, the Bundle default.
    callback.onResult(AssetPackServiceImpl.sessionBundle(request.getInt("session_id")));
  }

  /** Answers with the version code of each installed pack. */
  final void handleCallback(ExtractionCallback callback) {
    LOGGER.info("handleCallback");
    // Storage is read on each call, so the answer reflects the packs installed at that moment.
    callback.onResult(AssetPackServiceImpl.toBundle(storage.getPackVersionCodes()));
  }
}
