package com.google.android.play.core.assetpacks;

final class o00000O0 {
  
  /**
   * A single shared instance built once with a null array.
   */
  static final ObjectFactory OooO00o = new ObjectFactory((char[]) null);
}
