package com.google.android.play.core.assetpacks;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.o0OoOo0;

import android.os.RemoteException;

/**
 * Task to notify the asset pack service that a module has been completed.
 */
final class OooOO0 extends OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.OooOO0O {
  final o000oOoO OooO0oO;
  final int OooO0OO;
  final String OooO0Oo;
  final o0OoOo0 OooO0o0;
  final int OooO0o;

  OooOO0(o000oOoO manager,
         o0OoOo0 taskSource,
         int sessionId, 
         String moduleName, 
         o0OoOo0 listener,
         int moduleIndex) {
    super(taskSource);
    this.OooO0oO = manager;
    this.OooO0OO = sessionId;
    this.OooO0Oo = moduleName;
    this.OooO0o0 = listener;
    this.OooO0o = moduleIndex;
  }

  @Override
  protected final void OooO00o() {
    try {
      ((OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o000OO) OooO0oO.OooO0OO_4.OooO0OO())
          .OooOOOo(
              OooO0oO.OooO00o,
              o000oOoO.OooO0oo(OooO0OO, OooO0Oo),
              o000oOoO.OooOO0(),
              new Oooo0(
                      OooO0oO, OooO0o0, OooO0OO, OooO0Oo, OooO0o));
    } 
    catch (RemoteException e) {
      o000oOoO.OooO0o_3.OooO0OO(e, "notifyModuleCompleted");
    }
  }
}
