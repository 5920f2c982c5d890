/*
 * Runs one of two ExtractorSessionStore calls on a bundle, chosen by which constructor was used.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

/** Supplies the result of a {@link ExtractorSessionStore} call on a bundle. */
final class SessionUpdateOperation implements SessionStoreOperation {
  private final int mode;
  private final ExtractorSessionStore source;
  private final Bundle bundle;

  SessionUpdateOperation(ExtractorSessionStore store, Bundle state) {
    this.mode = 0;
    source = store;
    bundle = state;
  }

  SessionUpdateOperation(ExtractorSessionStore store, Bundle state, byte[] marker) {
    this.mode = 1;
    source = store;
    bundle = state;
  }

  @Override
  public Object OooO00o() {
    // Mode 1 (the constructor with byte[]) returns applyUpdate's result, and mode 0 returns
    // isSessionStatusCurrent's result; the byte[] is never stored.
    if (mode != 0) {
      return source.applyUpdate(bundle);
    }
    return source.isSessionStatusCurrent(bundle);
  }
}
