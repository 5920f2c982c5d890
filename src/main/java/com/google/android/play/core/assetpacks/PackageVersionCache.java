/*
 * Looks up the app's own version code through PackageManager the first time it is needed and
 * caches it for later calls.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.pm.PackageManager;

import app.review.binder.LogHelper;

final class PackageVersionCache {
  private final Context context;
  private static final LogHelper logger = new LogHelper("PackageStateCache");
  /**
   * -1 means not fetched yet. It stays -1 after a failed lookup, so the next call tries again.
   */
  private int versionCode = -1;

  PackageVersionCache(Context context) {
    this.context = context;
  }

  /**
   * synchronized, so concurrent first callers do a single lookup; when the package is not found it
   * logs and returns -1.
   */
  public final synchronized int getVersionCode() {
    if (this.versionCode == -1) {
      try {
        String packName = this.context.getPackageName();
        this.versionCode = this.context.getPackageManager().getPackageInfo(packName, 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        logger.error("The current version of the app could not be retrieved");
      }
    }
    return this.versionCode;
  }
}
