package com.google.android.play.core.assetpacks;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.o0OoOo0;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

final class OooOo00 extends OooOOOO<ParcelFileDescriptor> {
  
      OooOo00(o000oOoO assetPackService, o0OoOo0 taskSource) {
    super(assetPackService, taskSource);
  }

  @Override
  public final void OooOOO0(Bundle bundle, Bundle bundle2) {
    super.OooOOO0(bundle, bundle2);
    ParcelFileDescriptor chunkFileDescriptor =
        (ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor");
    OooO00o.OooO0o0(
        chunkFileDescriptor);
  }
}
