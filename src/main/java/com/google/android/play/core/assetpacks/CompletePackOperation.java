/*
 * Wraps a pack-completion call so the session store can run it through its lock-taking runner; the
 * operation returns no value.
 */
package com.google.android.play.core.assetpacks;

final class CompletePackOperation implements SessionStoreOperation {
  private final String OooO0O0;
  private final long OooO0Oo;
  private final ExtractorSessionStore OooO00o;
  private final int OooO0OO;

  /**
   * The third argument reaches completePack as its session-id parameter and the fourth as its pack
   * version.
   */
  CompletePackOperation(ExtractorSessionStore sessionStore, String pack, int version, long size) {
    this.OooO00o = sessionStore;
    this.OooO0O0 = pack;
    this.OooO0OO = version;
    this.OooO0Oo = size;
  }

  @Override
  public final Object OooO00o() {
    OooO00o.completePack(OooO0O0, OooO0OO, OooO0Oo);
    return null;
  }
}
