package com.google.android.play.core.assetpacks;

import app.review.binder.AssetPackExtractionStub;
import app.review.binder.ExtractionCallback;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The service the store binds to for extraction; its binder hands each call to the helper that
 * the injector sets when the service is created.
 */
public class AssetPackExtractionService extends Service {
  ExtractionServiceHelper helper;

  @Override
  public void onCreate() {
    super.onCreate();
    // The helper is set here, and Android runs onCreate before onBind, so binder calls find it
    // set.
    AssetPackUtils.getExtractionInjector(getApplicationContext()).inject(this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // A new binder per bind, with every binder forwarding to the same helper.
    return new AssetPackExtractionStub() {
      @Override
      public void handleRequest(Bundle request, ExtractionCallback callback) {
        helper.handleRequest(request, callback);
      }

      @Override
      public void handleCallback(ExtractionCallback callback) {
        helper.handleCallback(callback);
      }
    };
  }
}
