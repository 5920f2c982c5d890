package com.google.android.play.core.assetpacks;

import java.util.regex.Pattern;

/** Tells the numbered records of a slice's metadata from its checkpoint files. */
final class MetadataRecordNames {

    /** The names SliceMetadataManager gives its numbered header and entry records. */
    private static final Pattern RECORD_NAME = Pattern.compile("\\d+-(LFH|NAM)\\.dat");

    private MetadataRecordNames() {
    }

    static boolean isRecordName(String name) {
        // The whole name must match: 12-NAM.dat passes, but 12-NAM.dat.tmp or x12-NAM.dat does
        // not.
        return RECORD_NAME.matcher(name).matches();
    }
}
