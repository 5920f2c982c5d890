package com.google.android.play.core.assetpacks;

import app.review.binder.LogHelper;
import app.review.binder.ServiceConnector;
import app.review.play.core.common.binder.AssetModuleService;
import app.review.play.core.common.binder.AssetModuleServiceProxy;
import app.tasks.Task;
import app.tasks.TaskCompleter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The asset pack manager over the store's asset-module service: each operation is a task posted
 * through a service connector, and its answer arrives on an AssetModuleServiceCallback.
 */
final class AssetPackServiceImpl implements IAssetPackManager {
  /**
   * Shared by both connectors for their log output.
   */
  static final LogHelper LOGGER = new LogHelper("AssetPackServiceImpl");
  /** Tries of notifyModuleCompleted, the first included, when the service answers with an error. */
  private static final int MODULE_COMPLETED_TRIES = 3;

  /** This app's package name, sent with every call. */
  final String packageName;
  /**
   * Carries every call except keepAlive.
   */
  final ServiceConnector<AssetModuleService> connector;
  /** A second connection, held from a keepAlive call until its answer. */
  final ServiceConnector<AssetModuleService> keepAliveConnector;
  /** Whether a keepAlive call is waiting for its answer. */
  final AtomicBoolean keepingAlive = new AtomicBoolean();

  /** The progress tracker is part of the graph's signature; the calls here do not use it. */
  AssetPackServiceImpl(Context context, PackProgressTracker tracker) {
    this.packageName = context.getPackageName();
    Intent bindIntent = new Intent(AssetModuleService.BIND_ACTION).setPackage(AssetModuleService.BIND_PACKAGE);
    // Both connectors bind the same intent and differ only in their name.
    this.connector = new ServiceConnector<>(context, LOGGER, "AssetPackService", bindIntent, AssetModuleServiceProxy::asInterface);
    this.keepAliveConnector = new ServiceConnector<>(context, LOGGER, "AssetPackService-keepAlive", bindIntent, AssetModuleServiceProxy::asInterface);
  }

  /** Options sent with the calls; none are set, so the service uses its defaults. */
  static Bundle requestOptions() {
    return new Bundle();
  }

  /**
   * Holds only the session id; moduleBundle and chunkBundle build on it, so all three share the
   * "session_id" key.
   */
  static Bundle sessionBundle(int sessionId) {
    Bundle bundle = new Bundle();
    bundle.putInt("session_id", sessionId);
    return bundle;
  }

  /**
   * The session bundle plus the module name.
   */
  static Bundle moduleBundle(int sessionId, String moduleName) {
    Bundle bundle = sessionBundle(sessionId);
    bundle.putString(AssetModuleService.KEY_MODULE_NAME, moduleName);
    return bundle;
  }

  /**
   * Session id, module name, slice id and chunk number; the service identifies one chunk by all
   * four.
   */
  static Bundle chunkBundle(int sessionId, String moduleName, String sliceId, int chunkNumber) {
    Bundle bundle = moduleBundle(sessionId, moduleName);
    bundle.putString(AssetModuleService.KEY_SLICE_ID, sliceId);
    bundle.putInt(AssetModuleService.KEY_CHUNK_NUMBER, chunkNumber);
    return bundle;
  }

  /** The pack names of the service's answer, one Bundle per pack. */
  static List<String> packNames(AssetPackServiceImpl service, List<Bundle> packs) {
    List<String> names = new ArrayList<>();
    for (Bundle pack : packs) {
      names.add(pack.getString(AssetModuleService.KEY_MODULE_NAME));
    }
    return names;
  }

  /** Each pack name with its version code. */
  static Bundle toBundle(Map<String, Long> packVersions) {
    Bundle bundle = new Bundle();
    for (Map.Entry<String, Long> entry : packVersions.entrySet()) {
      bundle.putLong(entry.getKey(), entry.getValue());
    }
    return bundle;
  }

  /** One Bundle per pack name, the form the service takes pack lists in. */
  static ArrayList<Bundle> toArrayList(List<String> packNames) {
    ArrayList<Bundle> packs = new ArrayList<>();
    for (String packName : packNames) {
      Bundle pack = new Bundle();
      pack.putString(AssetModuleService.KEY_MODULE_NAME, packName);
      packs.add(pack);
    }
    return packs;
  }

  @Override
  public final void notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunk) {
    TaskCompleter<Void> completer = new TaskCompleter<>();
    connector.connect(new NotifyChunkTransferredTask(this, completer, sessionId, packName, sliceId, chunk, completer));
  }

  @Override
  public final void notifyModuleCompleted(int sessionId, String moduleName) {
    // 3 - 1 = 2 retries, so the notice is sent at most three times.
    notifyModuleCompleted(sessionId, moduleName, MODULE_COMPLETED_TRIES - 1);
  }

  /** notifyModuleCompleted that is sent again on an error answer while retries are left. */
  final void notifyModuleCompleted(int sessionId, String moduleName, int retries) {
    TaskCompleter<Void> completer = new TaskCompleter<>();
    connector.connect(new NotifyModuleCompletedTask(this, completer, sessionId, moduleName, completer, retries));
  }

  @Override
  public final void notifySessionFailed(int sessionId) {
    TaskCompleter<Void> completer = new TaskCompleter<>();
    connector.connect(new NotifySessionFailedTask(this, completer, sessionId, completer));
  }

  @Override
  public final Task<ParcelFileDescriptor> getChunkFileDescriptor(int sessionId, String moduleName, String sliceId, int chunk) {
    TaskCompleter<ParcelFileDescriptor> completer = new TaskCompleter<>();
    connector.connect(new GetChunkFileDescriptorTask(this, completer, sessionId, moduleName, sliceId, chunk, completer));
    return completer.getTask();
  }

  @Override
  public final Task<List<String>> syncPacks(Map<String, Long> packVersionMap) {
    TaskCompleter<List<String>> completer = new TaskCompleter<>();
    connector.connect(new SyncPacksTask(this, completer, packVersionMap, completer));
    return completer.getTask();
  }

  @Override
  public final void cancelDownloads(List<String> assetPackNames) {
    TaskCompleter<Void> completer = new TaskCompleter<>();
    connector.connect(new CancelDownloadsTask(this, completer, assetPackNames, completer));
  }

  /** Only one keepAlive call is sent at a time; its answer clears the flag (KeepAliveCallback). */
  @Override
  public final void keepAlive() {
    // compareAndSet lets exactly one of several concurrent callers through; the others return
    // without sending anything.
    if (keepingAlive.compareAndSet(false, true)) {
      LOGGER.info("keepAlive");
      TaskCompleter<Void> completer = new TaskCompleter<>();
      keepAliveConnector.connect(new KeepAliveTask(this, completer, completer));
    }
  }
}
