package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Stateless filter shared through one instance; the decision for each name comes from
 * MetadataRecordNames.isRecordName.
 */
final class MetadataRecordFilter implements FilenameFilter {
    static final FilenameFilter INSTANCE = new MetadataRecordFilter();

    private MetadataRecordFilter() {
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // The directory argument is ignored, so only the bare file name decides acceptance.
        return MetadataRecordNames.isRecordName(str);
    }
}
