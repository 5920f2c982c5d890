package com.google.android.play.core.assetpacks;

import app.review.binder.AssetModuleCallbackStub;
import app.tasks.TaskCompleter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback binder handed to the asset-module service with each call. Every answer releases the
 * service connection and is logged; an error also fails the task. Subclasses turn the answers
 * their call expects into the task's result.
 */
class AssetModuleServiceCallback<T> extends AssetModuleCallbackStub {
  final TaskCompleter<T> taskCompleter;
  final AssetPackServiceImpl service;

  AssetModuleServiceCallback(AssetPackServiceImpl assetPackService, TaskCompleter<T> taskSource) {
    this.service = assetPackService;
    this.taskCompleter = taskSource;
  }

  /**
   * The marker only tells the call sites apart; the callback behaves the same.
   */
  AssetModuleServiceCallback(AssetPackServiceImpl assetPackService, TaskCompleter<T> taskSource, Object marker) {
    // The marker is ignored.
    this(assetPackService, taskSource);
  }

  private void release(String event, Object... args) {
    // Unbinds before logging, for every answer that comes through here.
    service.connector.unbind();
    AssetPackServiceImpl.LOGGER.info(event, args);
  }

  @Override
  public void onStatus(int code, Bundle bundle) {
    release("onStatus(%d)", code);
  }

  @Override
  public void onStarted(int code) {
    release("onStarted(%d)", code);
  }

  @Override
  public void onCancelled(int code) {
    release("onCancelled(%d)", code);
  }

  @Override
  public void onStatusList(ArrayList<Bundle> bundles) {
    // Routed through a public hook so subclasses override that hook rather than the binder method,
    // and the same applies to the failure, file and info answers.
    OooOooO(bundles);
  }

  @Override
  public void onPackUpdate(Bundle bundle) {
    release("onPackUpdate");
  }

  @Override
  public void onPackRemoved(Bundle bundle) {
    release("onPackRemoved");
  }

  @Override
  public void onChunkUpdate(Bundle bundle) {
    release("onChunkUpdate");
  }

  @Override
  public void onPackFinished(Bundle bundle) {
    release("onPackFinished");
  }

  @Override
  public void onFailure(Bundle error, Bundle extra) {
    OooO(error);
  }

  @Override
  public void onFileResult(Bundle result, Bundle extra) {
    OooOOO0(result, extra);
  }

  @Override
  public void onInfoResult(Bundle info, Bundle extra) {
    o000oOoO(info, extra);
  }

  @Override
  public void onPing() {
    release("onPing");
  }

  @Override
  public void onReset() {
    release("onReset");
  }

  /** The chunk file descriptor answer. */
  public void OooOOO0(Bundle result, Bundle extra) {
    release("onGetChunkFileDescriptor");
  }

  /** The session list answer. */
  public void OooOooO(List<Bundle> packs) {
    release("onGetSessionStates");
  }

  /** The keep-alive answer, which releases the keep-alive connection. */
  public void o000oOoO(Bundle info, Bundle extra) {
    // Releases keepAliveConnector, not connector, and leaves the task untouched.
    service.keepAliveConnector.unbind();
    AssetPackServiceImpl.LOGGER.info("onKeepAlive(%b)", info.getBoolean("keep_alive"));
  }

  /** The error answer; its "error_code" fails the task. */
  public void OooO(Bundle error) {
    // getInt gives 0 when "error_code" is absent.
    int errorCode = error.getInt("error_code");
    release("onError(%d)", errorCode);
    // This is the only answer that settles the task in the base class; the others only release and
    // log.
    taskCompleter.setException(new PackOperationException(String.format("Asset pack service error %d", errorCode), errorCode));
  }
}
