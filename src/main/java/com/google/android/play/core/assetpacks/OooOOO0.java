package com.google.android.play.core.assetpacks;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.o0OoOo0;

import android.os.RemoteException;

/**
 * Task for fetching the file descriptor of a chunk.
 */
final class OooOOO0 extends OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.OooOO0O {
  final o000oOoO OooO0oo;
  final int OooO0OO;
  final String OooO0Oo;
  final String OooO0o0;
  final int OooO0o;
  final o0OoOo0 OooO0oO;

  OooOOO0(o000oOoO manager,
          o0OoOo0 taskSource,
          int sessionId,
          String packName,
          String moduleName,
          int chunkIndex,
          o0OoOo0 listener) {
    super(taskSource);
    this.OooO0oo = manager;
    this.OooO0OO = sessionId;
    this.OooO0Oo = packName;
    this.OooO0o0 = moduleName;
    this.OooO0o = chunkIndex;
    this.OooO0oO = listener;
  }

  @Override
  protected final void OooO00o() {
    try {
      ((OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o000OO) OooO0oo.OooO0OO_4.OooO0OO())
          .Oooo0(
              OooO0oo.OooO00o,
              o000oOoO.access$2500(OooO0OO, OooO0Oo, OooO0o0, OooO0o),
              o000oOoO.OooOO0(),
              new OooOo00(OooO0oo, OooO0oO));
    } 
    catch (RemoteException e) {
      o000oOoO.OooO0o_3.OooO0O0(
          "getChunkFileDescriptor(%s, %s, %d, session=%d)",
          OooO0Oo, OooO0o0, OooO0o, OooO0OO);
      OooO0oO.OooO0Oo(new RuntimeException(e));
    }
  }
}
