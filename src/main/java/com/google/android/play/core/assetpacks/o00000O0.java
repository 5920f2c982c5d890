package com.google.android.play.core.assetpacks;

final class o00000O0 {
  
  /**
   * A single shared instance built once with a null array.
   */
  static final o0oOOo OooO00o = new o0oOOo((char[]) null);
}
