package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Stateless filter shared through one instance; the decision for each name comes from
 * o00O.OooO0O0.
 */
final class oo0oOO0 implements FilenameFilter {
    static final FilenameFilter OooO00o = new oo0oOO0();

    private oo0oOO0() {
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return o00O.OooO0O0(str);
    }
}
