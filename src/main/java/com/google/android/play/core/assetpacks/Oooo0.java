package com.google.android.play.core.assetpacks;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.o0OoOo0;

import android.os.Bundle;

final class Oooo0 extends OooOOOO<Void> {
  final int OooO0o0;
  final o000oOoO OooO0o;
  final String OooO0Oo;
  final int OooO0OO;

  Oooo0(o000oOoO assetPackService, o0OoOo0 taskSource, int sessionId, String packageName, int retriesLeft) {
    super(assetPackService, taskSource);
    this.OooO0o = assetPackService;
    this.OooO0o0 = retriesLeft;
    this.OooO0Oo = packageName;
    this.OooO0OO = sessionId;
  }

  @Override
  public final void OooO(Bundle bundle) {
    OooO0o.OooO0OO_4.OooO0O0();
    int errorCode = bundle.getInt("error_code");
    o000oOoO.OooO0o_3.OooO0O0("onError(%d), retrying notifyModuleCompleted...", errorCode);
    // Each retry passes one fewer retry down, so when the count reaches 0 the call is not repeated
    // and the chain ends.
    if (OooO0o0 > 0) {
      OooO0o.OooOo(this.OooO0OO, this.OooO0Oo, OooO0o0 - 1);
    }
  }
}
