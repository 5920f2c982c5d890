package com.google.android.play.core.assetpacks;

public final class o00000O {
  private LocalTestingHelper OooO00o;

  o00000O(byte[] bArr) {}

  /**
   * Fails unless a locator has been set through OooO0O0 first.
   */
  public final OooO0o OooO00o() {
      OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00Ooo.OooO0O0(
          OooO00o, LocalTestingHelper.class);
      return new o00000OO(
              OooO00o);
  }

  public final void OooO0O0(LocalTestingHelper locator) {
    this.OooO00o =  locator;
  }
}
