/*
 * Drives the asset-pack extraction services under Robolectric against the store's asset-module
 * binder that Console registers, then checks installed files, the statuses the service's listener
 * registry hands out, and the calls the store heard. Each test builds ExtractionForegroundService
 * directly, or in the last test from the intent that AssetPackExtractionService queued. Each test
 * then polls with runUntil because the store answers on its own threads. forgetTheGraph clears the
 * static extractionInjector around every test, so each service builds its graph against the
 * current application.
 */
package com.google.android.play.core.assetpacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import app.broadcast.state.BroadcastStateManager;
import app.broadcast.state.StateListener;
import app.review.binder.BundleKeys;
import app.review.binder.ExtractionCallback;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.cocos2dx.javascript.Console;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import store.assetpacks.AssetModuleServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class AssetServicesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A new store binder is registered for each test instance; tests drive it through offer and
   * announce and read heard and isIdle.
   */
  private final AssetModuleServiceStandIn store = Console.registerAssetStore(app);
  private final AssetPackStorage storage = new AssetPackStorage(app, new PackageVersionCache(app));
  /**
   * The version code names the per-version folder under assetpacks/<pack>/, as the first test's
   * expected path shows.
   */
  private final int appVersion = new PackageVersionCache(app).getVersionCode();

  /** The services share one graph per process; each test starts with its own application. */
  @Before
  @After
  public void forgetTheGraph() throws Exception {
    // Nulling the static field makes the next service build a fresh graph instead of one bound to
    // an earlier test's application.
    field(AssetPackUtils.class, "extractionInjector").set(null, null);
  }

  private static Field field(Class<?> type, String name) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  private ExtractionForegroundService startService() {
    // Runs onCreate, then onStartCommand with flags 0 and start id 1; the service is never bound
    // here.
    return Robolectric.buildService(ExtractionForegroundService.class).create().startCommand(0, 1).get();
  }

  private static void runUntil(BooleanSupplier done) throws InterruptedException {
    // At most 400 rounds of 25 ms, about ten seconds; on timeout it returns quietly and the
    // following assertion reports the failure.
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
  }

  /** Each status the service's listener registry hands its listeners, with the thread it does so on. */
  @SuppressWarnings("unchecked")
  private static List<String> states(ExtractionForegroundService service) throws Exception {
    // Reflection reaches the registry of the service's syncManager, then that registry's listener
    // set; the added listener records each status and whether it came on the main looper.
    Object registry = field(AssetPackManager.class, "registry").get(service.syncManager);
    List<String> states = new ArrayList<>();
    ((Set<StateListener<AssetPackState>>) field(BroadcastStateManager.class, "listeners").get(registry))
        .add(state -> states.add(state.status() + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other")));
    // The list fills as statuses arrive, so callers must add it before the work starts and then
    // poll it.
    return states;
  }

  @Test
  public void installsTheStoresPackAndTellsTheStore() throws Exception {
    // Offered before the service starts, so the start-up sync already finds the pack.
    store.offer("welcome", 3, new File("examples/assetpacks"));
    List<String> states = states(startService());
    runUntil(() -> states.size() == 2);

    assertEquals(Arrays.asList("3 main", "4 main"), states);
    // Expected layout is filesDir/assetpacks/<pack>/<app version code>/<pack version>, here
    // welcome/<appVersion>/3.
    File packDir = new File(app.getFilesDir(), "assetpacks/welcome/" + appVersion + "/3");
    assertEquals(packDir.getCanonicalPath(), storage.getInstalledPack("welcome").path());
    assertEquals("Hello from the example asset pack.\n",
        new String(Files.readAllBytes(new File(packDir, "assets/welcome.txt").toPath()), "UTF-8"));
    assertEquals(Arrays.asList("syncPacks []", "chunkTransferred 1 welcome base 0", "moduleCompleted 1 welcome"),
        store.heard);
  }

  @Test
  public void corruptChunkFailsTheSession() throws Exception {
    File folder = new File(app.getCacheDir(), "packs");
    folder.mkdirs();
    File slice = new File(folder, "welcome-base.apk");
    Files.copy(new File("examples/assetpacks/welcome-base.apk").toPath(), slice.toPath());
    startService();
    // Waiting for the start-up sync first means the pack reaches the service through announce, not
    // through that sync.
    runUntil(() -> !store.heard.isEmpty());
    store.offer("welcome", 3, folder);
    store.announce("welcome");
    // Overwrites one byte of the copied slice after the announce; the expected log shows the chunk
    // still transferred before the session failed.
    try (RandomAccessFile file = new RandomAccessFile(slice, "rw")) {
      file.seek(48);
      file.write('h');
    }
    runUntil(store::isIdle);

    assertEquals(Arrays.asList("syncPacks []", "chunkTransferred 1 welcome base 0", "sessionFailed 1"), store.heard);
    assertNull(storage.getInstalledPack("welcome"));
  }

  @Test
  public void syncAtStartRemovesPacksTheStoreNoLongerLists() throws Exception {
    File retired = new File(app.getFilesDir(), "assetpacks/retired");
    // An empty pack folder under the previous app version, for a pack the store never offered;
    // only the start-up sync can remove it.
    new File(retired, (appVersion - 1) + "/2/assets").mkdirs();
    startService();
    runUntil(() -> !retired.exists());

    assertFalse(retired.exists());
    assertEquals(Arrays.asList("syncPacks []"), store.heard);
  }

  @Test
  public void extractionRequestReachesTheAppOnceItListens() throws Exception {
    Bundle request = new Bundle();
    request.putInt("session_id", 9);
    request.putStringArrayList("pack_names", new ArrayList<>(Arrays.asList("welcome")));
    // The per-pack status key is built by BundleKeys.packKey, as the service reads it.
    request.putInt(BundleKeys.packKey("status", "welcome"), 2);
    List<Bundle> answers = new ArrayList<>();
    ((app.review.binder.AssetPackExtractionService) Robolectric.buildService(AssetPackExtractionService.class).create()
        .get().onBind(null)).handleRequest(request, new ExtractionCallback() {
          @Override
          public void onResult(Bundle result) {
            answers.add(result);
          }

          @Override
          public IBinder asBinder() {
            return null;
          }
        });
    // Handling the request queues a start of ExtractionForegroundService; building from that
    // intent hands onStartCommand the same intent.
    Intent started = shadowOf(app).getNextStartedService();
    ServiceController<ExtractionForegroundService> service = Robolectric.buildService(ExtractionForegroundService.class, started).create();
    // The listener is added between create and startCommand, so no status sent while handling the
    // start is missed.
    List<String> states = states(service.get());
    service.startCommand(0, 1);
    runUntil(() -> !states.isEmpty());

    assertEquals(9, answers.get(0).getInt("session_id"));
    assertEquals(Arrays.asList("2 main"), states);
  }
}
