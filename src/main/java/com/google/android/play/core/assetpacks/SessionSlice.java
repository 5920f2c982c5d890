package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Slice of a pack.
 */
final class SessionSlice {

    /** Slice id. */
    final String sliceId;
    /** Uncompressed SHA-256 hash. */
    final String hash;
    /** Uncompressed size. */
    final long uncompressedSize;
    /** Chunk flags. */
    final List<ChunkState> chunks;
    /** Compression format. */
    final int compressionFormat;
    /** Patch format. */
    final int patchFormat;

    /**
     * The compression format is 0 when a patch format is set, because the store reads it only for
     * unpatched slices.
     */
    SessionSlice(
        String sliceId,
        String sliceHash,
        long uncompressedSize,
        List<ChunkState> chunks,
        int compressionFormat,
        int patchFormat) {
        // No argument is checked; a null hash or chunk list is stored as given.
        this.sliceId = sliceId;
        this.hash = sliceHash;
        this.uncompressedSize = uncompressedSize;
        // Chunk flags are kept by reference so the store can update each one in place.
        this.chunks = chunks;
        // Both formats are stored as given, so keeping compression 0 for patched slices is the
        // caller's job.
        this.compressionFormat = compressionFormat;
        this.patchFormat = patchFormat;
    }
}
