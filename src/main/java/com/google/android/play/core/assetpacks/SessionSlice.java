package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Slice of a pack.
 */
final class SessionSlice {

    /** Slice id. */
    final String OooO00o;
    /** Uncompressed SHA-256 hash. */
    final String OooO0O0;
    /** Uncompressed size. */
    final long OooO0OO;
    /** Chunk flags. */
    final List<ChunkState> OooO0Oo;
    /** Compression format. */
    final int OooO0o0;
    /** Patch format. */
    final int OooO0o;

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
        this.OooO00o = sliceId;
        this.OooO0O0 = sliceHash;
        this.OooO0OO = uncompressedSize;
        // Chunk flags are kept by reference so the store can update each one in place.
        this.OooO0Oo = chunks;
        this.OooO0o0 = compressionFormat;
        this.OooO0o = patchFormat;
    }
}
