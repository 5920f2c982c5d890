package com.google.android.play.core.assetpacks;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.o0OoOo0;

import android.os.Bundle;

import java.util.List;

final class OooOo extends OooOOOO<List<String>> {
  final o000oOoO OooO0OO;
    
      OooOo(o000oOoO assetPackService, o0OoOo0 taskSource) {
        super(assetPackService, taskSource);
        this.OooO0OO = assetPackService;
    }

  @Override
  public final void OooOooO(List<Bundle> list) {
    super.OooOooO(list);
    // The returned bundles are turned into package names, which complete the task.
    List<String> packagesForDownload =
        o000oOoO.access$2700 (
            OooO0OO, list);
    OooO00o.OooO0o0(
        packagesForDownload);
  }
}
