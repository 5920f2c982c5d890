package com.google.android.play.core.assetpacks;

import java.io.InputStream;

/** Describes one chunk of a pack's data stream. */
final class ExtractChunkTask extends ExtractorTask {
  final int method;
  final long compressedSize;
  final String name;
  final int flags;
  final int chunkIndex;
  final int chunkCount;
  final long uncompressedSize;
  final int version2;
  final InputStream data;

  ExtractChunkTask(
      int version,
      String packName,
      int method,
      long compressedSize,
      String name,
      int flags,
      int chunkIndex,
      int chunkCount,
      long uncompressedSize,
      int version2,
      InputStream data) {
    super(version, packName);
    this.method = method;
    this.compressedSize = compressedSize;
    this.name = name;
    this.flags = flags;
    this.chunkIndex = chunkIndex;
    this.chunkCount = chunkCount;
    this.uncompressedSize = uncompressedSize;
    this.version2 = version2;
    this.data = data;
  }

  final boolean isLastChunk() {
    // chunkIndex starts at zero, so index 2 of a count of 3 is the last chunk.
    return chunkIndex + 1 == chunkCount;
  }
}
