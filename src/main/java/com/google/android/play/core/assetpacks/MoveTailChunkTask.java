package com.google.android.play.core.assetpacks;

import java.io.InputStream;

/**
 * Carries one slice's data stream together with its position: offset, length and remaining bytes.
 * It also holds the extraction status and file path for the pack named in ExtractorTask.
 */
public final class MoveTailChunkTask extends ExtractorTask {
    final InputStream stream;
    final int status;
    final long remaining;
    final long offset;
    final long length;
    final String filePath;
    final int sliceIndex;
    final int chunkCount;

    MoveTailChunkTask(int version, String packName, int sliceIndex, long offset, int chunkCount, long length, int status, String filePath, long remaining, InputStream stream) {
        super(version, packName);
        this.sliceIndex = sliceIndex;
        this.offset = offset;
        this.chunkCount = chunkCount;
        this.length = length;
        this.status = status;
        this.filePath = filePath;
        this.remaining = remaining;
        this.stream = stream;
    }
}
