package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

final class o00O0000 implements FilenameFilter {
    private final String OooO00o;

    o00O0000(String prefix) {
        this.OooO00o = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        // Matches names of the form prefix-*.apk; a null prefix becomes the literal "null-".
        String namePrefix = String.valueOf(this.OooO00o).concat("-");
        if (name.startsWith(namePrefix) && name.endsWith(".apk")) {
            return true;
        }
        return false;
    }
}
