package com.google.android.play.core.assetpacks;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.o0OoOo0;

import android.os.RemoteException;

/**
 * Task to keep the asset pack service connection alive.
 */
final class OooOOO extends OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.OooOO0O {
  final o000oOoO OooO0Oo;
  final o0OoOo0 OooO0OO;

  OooOOO(o000oOoO manager, 
         o0OoOo0 taskSource,
         o0OoOo0 listener) {
    super(taskSource);
    this.OooO0Oo = manager;
    this.OooO0OO = listener;
  }

  @Override
  protected final void OooO00o() {
    try {
      ((OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o000OO) OooO0Oo.OooO0Oo.OooO0OO())
          .Oooo00O(
              OooO0Oo.OooO00o,
              o000oOoO.OooOO0(),
              new Oooo000(OooO0Oo, OooO0OO));
    } 
    catch (RemoteException e) {
      o000oOoO.OooO0o_3.OooO0OO(e, "keepAlive");
    }
  }
}
