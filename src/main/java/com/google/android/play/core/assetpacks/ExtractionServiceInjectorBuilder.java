package com.google.android.play.core.assetpacks;

import app.review.binder.ValueChecks;

public final class ExtractionServiceInjectorBuilder {
  private LocalTestingHelper OooO00o;

  ExtractionServiceInjectorBuilder(byte[] bArr) {}

  /**
   * Fails unless a locator has been set through OooO0O0 first.
   */
  public final ExtractionServiceInjector OooO00o() {
      ValueChecks.checkNotNull(
          OooO00o, LocalTestingHelper.class.getCanonicalName() + " must be set");
      return new AssetPackServiceInjector(
              OooO00o);
  }

  public final void OooO0O0(LocalTestingHelper locator) {
    this.OooO00o =  locator;
  }
}
