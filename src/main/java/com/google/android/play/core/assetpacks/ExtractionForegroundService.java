package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app listening for the store's session updates while it runs: on start it cleans up
 * old pack files and turns listening on, which also syncs the packs, then broadcasts the session
 * state the extraction service started it with; on destroy it stops listening.
 */
public class ExtractionForegroundService extends Service {
  private static final String SESSION_STATE = "com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE";
  Context context;
  AssetPackManager syncManager;

  @Override
  public void onCreate() {
    super.onCreate();
    // Injection here fills syncManager before any onStartCommand uses it.
    AssetPackUtils.getExtractionInjector(getApplicationContext()).inject(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Cleanup runs on every start request, and always before listening is turned on.
    syncManager.cleanUpStorage();
    syncManager.setListening(true);
    // A session state from the extraction service is broadcast only now, when the app's receiver
    // is registered; sent before, it would reach no one.
    if (intent.hasExtra(SESSION_STATE)) {
      sendBroadcast(new Intent("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE")
          .putExtra(SESSION_STATE, intent.getBundleExtra(SESSION_STATE)).setPackage(getPackageName()));
    }
    // Not sticky: a killed process does not restart the service on its own, so onStartCommand
    // never gets a null intent.
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    // Listening stops before the base class tears the service down.
    syncManager.setListening(false);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The service cannot be bound; it runs only through startService.
    return null;
  }
}
