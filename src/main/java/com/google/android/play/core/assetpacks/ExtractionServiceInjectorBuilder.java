/*
 * Builds the extraction-service injector from a local testing helper that must be set first;
 * build() checks the helper and wraps it in an AssetPackServiceInjector.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ValueChecks;

public final class ExtractionServiceInjectorBuilder {
  private LocalTestingHelper localTestingHelper;

  /**
   * The byte array only marks this constructor and is not stored.
   */
  ExtractionServiceInjectorBuilder(byte[] marker) {}

  /**
   * Fails unless a locator has been set through setLocalTestingHelper first.
   */
  public final ExtractionServiceInjector build() {
      // The check rejects a null helper, with a message naming the helper's class.
      ValueChecks.checkNotNull(
          localTestingHelper, LocalTestingHelper.class.getCanonicalName() + " must be set");
      return new AssetPackServiceInjector(
              localTestingHelper);
  }

  public final void setLocalTestingHelper(LocalTestingHelper localTestingHelper) {
    this.localTestingHelper = localTestingHelper;
  }
}
