package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app listening for the store's session updates while it runs: on start it cleans up
 * old pack files and turns listening on, which also syncs the packs; on destroy it stops listening.
 */
public class ExtractionForegroundService extends Service {
  Context context;
  o00OOO00 syncManager;

  @Override
  public void onCreate() {
    super.onCreate();
    o00O000.OooO0oo(getApplicationContext()).OooO00o(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    syncManager.OooO0O0();
    syncManager.OooO00o(true);
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    syncManager.OooO00o(false);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
