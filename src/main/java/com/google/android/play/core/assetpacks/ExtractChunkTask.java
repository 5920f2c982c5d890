/*
 * Carries what the extractor needs to unpack one chunk of a slice: the session and pack through
 * the base class, the versions, slice id, formats, the chunk's position among the slice's chunks,
 * the uncompressed size and the chunk's data stream.
 */
package com.google.android.play.core.assetpacks;

import java.io.InputStream;

/** Describes one chunk of a pack's data stream. */
final class ExtractChunkTask extends ExtractorTask {
  final int appVersionCode;
  final long packVersion;
  final String sliceId;
  final int compressionFormat;
  final int chunkIndex;
  final int chunkCount;
  final long uncompressedSize;
  final int patchFormat;
  final InputStream data;

  ExtractChunkTask(
      int sessionId,
      String packName,
      int appVersionCode,
      long packVersion,
      String sliceId,
      int compressionFormat,
      int chunkIndex,
      int chunkCount,
      long uncompressedSize,
      int patchFormat,
      InputStream data) {
    super(sessionId, packName);
    this.appVersionCode = appVersionCode;
    this.packVersion = packVersion;
    this.sliceId = sliceId;
    this.compressionFormat = compressionFormat;
    this.chunkIndex = chunkIndex;
    this.chunkCount = chunkCount;
    this.uncompressedSize = uncompressedSize;
    this.patchFormat = patchFormat;
    this.data = data;
  }

  /**
   * Indices start at 0, so with chunkCount 3 only index 2 is last; with chunkCount 0 no index from
   * 0 up counts as last.
   */
  final boolean isLastChunk() {
    return chunkIndex + 1 == chunkCount;
  }
}
