/*
 * Accepts only file names made of the pack name, a hyphen and a .apk ending; for example, pack
 * "base" accepts "base-1.apk" but not "base.apk".
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

final class PackSliceFileFilter implements FilenameFilter {
    private final String packName;

    PackSliceFileFilter(String packName) {
        this.packName = packName;
    }

    @Override
    public final boolean accept(File file, String name) {
        // A null packName becomes the prefix "null-" through String.valueOf.
        String namePrefix = String.valueOf(this.packName).concat("-");
        if (name.startsWith(namePrefix) && name.endsWith(".apk")) {
            return true;
        }
        return false;
    }
}
