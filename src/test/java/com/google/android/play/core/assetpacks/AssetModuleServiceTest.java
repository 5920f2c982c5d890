/*
 * Checks AssetPackServiceImpl.syncPacks against a binder registered for the asset module bind
 * intent, with "old" and "current" installed at version 1. One test answers through an
 * AssetModuleServiceStandIn that offers pack versions. The other writes a failure callback
 * carrying an error code.
 */
package com.google.android.play.core.assetpacks;

import static app.review.binder.ServiceConnectorTest.awaitComplete;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import app.review.binder.AssetModuleCallback;
import app.review.binder.ParcelHelper;
import app.review.play.core.common.binder.AssetModuleService;
import app.tasks.Task;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import store.assetpacks.AssetModuleServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class AssetModuleServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Registering before the service is built makes its bind reach this binder.
   */
  private Task<List<String>> sync(IBinder store) {
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(AssetModuleService.BIND_ACTION).setPackage(AssetModuleService.BIND_PACKAGE),
        new ComponentName(AssetModuleService.BIND_PACKAGE, "AssetModuleService"), store);
    Map<String, Long> installed = new HashMap<>();
    installed.put("old", 1L);
    installed.put("current", 1L);
    return new AssetPackServiceImpl(app, new PackProgressTracker()).syncPacks(installed);
  }

  @Test
  public void syncAnsweredByTheStoreNamesThePacksToDownload() throws Exception {
    AssetModuleServiceStandIn store = new AssetModuleServiceStandIn(app);
    store.offer("old", 2, app.getCacheDir());
    store.offer("current", 1, app.getCacheDir());
    store.offer("new", 1, app.getCacheDir());
    Task<List<String>> sync = sync(store);
    awaitComplete(sync);
    // Only packs offered newer than the installed version, or not installed at all, are named:
    // "old" at 2 over 1, and "new". "current" at 1 is left out.
    assertEquals(new HashSet<>(Arrays.asList("old", "new")), new HashSet<>(sync.getResult()));
  }

  @Test
  public void errorAnswerFailsTheTaskWithItsCode() throws Exception {
    Task<List<String>> sync = sync(new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Reads the request in the order it was written: interface token, a string, an optional
        // Bundle, then the callback binder.
        data.enforceInterface(AssetModuleService.DESCRIPTOR);
        data.readString();
        ParcelHelper.readTypedObject(data, Bundle.CREATOR);
        IBinder callback = data.readStrongBinder();
        Bundle error = new Bundle();
        error.putInt("error_code", 7);
        Parcel answer = Parcel.obtain();
        // Answers on the callback's failure transaction with an error Bundle holding error_code 7
        // and a null second Bundle; the call is one-way, so no reply parcel is needed.
        answer.writeInterfaceToken(AssetModuleCallback.DESCRIPTOR);
        ParcelHelper.writeTypedObject(answer, error);
        ParcelHelper.writeTypedObject(answer, null);
        try {
          callback.transact(AssetModuleCallback.TRANSACTION_ON_FAILURE, answer, null, FLAG_ONEWAY);
        } catch (Exception e) {
          throw new AssertionError(e);
        }
        // Returning true marks the transaction as handled.
        return true;
      }
    });
    awaitComplete(sync);
    // The failure surfaces as a PackOperationException carrying the code from the Bundle.
    assertEquals(7, ((PackOperationException) sync.getException()).errorCode);
  }
}
