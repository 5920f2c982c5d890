package com.google.android.play.core.assetpacks;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.o0OoOo0;

import android.os.RemoteException;

/**
 * Task that notifies the asset pack service that a session has failed.
 */
final class OooOO0O extends OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.OooOO0O {
  final o000oOoO OooO0o0;
  final int OooO0OO;
  final o0OoOo0 OooO0Oo;

  OooOO0O(o000oOoO manager, 
          o0OoOo0 taskSource,
          int sessionId,
          o0OoOo0 listener) {
    super(taskSource);
    this.OooO0o0 = manager;
    this.OooO0OO = sessionId;
    this.OooO0Oo = listener;
  }

  @Override
  protected final void OooO00o() {
    try {
      ((OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o000OO) OooO0o0.OooO0OO_4.OooO0OO())
          .OoooOO0(
              OooO0o0.OooO00o,
              o000oOoO.OooO(OooO0OO),
              o000oOoO.OooOO0(),
              new OooOOOO<>(OooO0o0, OooO0Oo, (int[]) null));
    } 
    catch (RemoteException e) {
      o000oOoO.OooO0o_3.OooO0OO(e, "notifySessionFailed");
    }
  }
}
