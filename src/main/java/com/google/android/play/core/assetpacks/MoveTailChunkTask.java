package com.google.android.play.core.assetpacks;

import java.io.InputStream;

/**
 * Carries one slice's data stream together with its position: offset, length and remaining bytes.
 * It also holds the extraction status and file path for the pack named in ExtractorTask.
 */
public final class MoveTailChunkTask extends ExtractorTask {
    final InputStream stream;
    final int chunkIndex;
    final long remaining;
    final long packVersion;
    final long length;
    final String filePath;
    final int appVersionCode;
    final int chunkCount;

    /**
     * The version argument fills the ExtractorTask slot that MovePackFilesTask fills with a
     * session id. The arguments come in a different order from the fields, so match them by name.
     */
    MoveTailChunkTask(int version, String packName, int appVersionCode, long packVersion, int chunkCount, long length, int chunkIndex, String filePath, long remaining, InputStream stream) {
        super(version, packName);
        this.appVersionCode = appVersionCode;
        this.packVersion = packVersion;
        this.chunkCount = chunkCount;
        this.length = length;
        this.chunkIndex = chunkIndex;
        this.filePath = filePath;
        this.remaining = remaining;
        this.stream = stream;
    }
}
