package com.google.android.play.core.assetpacks;

import android.os.Bundle;

/** Supplies the result of a {@link SessionStore} call on a bundle. */
final class BundleResultTask implements ResultSupplier {
  private final int mode;
  private final SessionStore source;
  private final Bundle bundle;

  BundleResultTask(SessionStore store, Bundle state) {
    this.mode = 0;
    source = store;
    bundle = state;
  }

  /**
   * The marker only selects mode 1 and is never stored.
   */
  BundleResultTask(SessionStore store, Bundle state, byte[] marker) {
    this.mode = 1;
    source = store;
    bundle = state;
  }

  @Override
  public Object get() {
    // Mode 1 applies the bundle as an update; mode 0 only checks whether the session status is
    // current.
    if (mode != 0) {
      return source.applyUpdate(bundle);
    }
    return source.isSessionStatusCurrent(bundle);
  }
}
