package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Pack of an extractor session.
 */
final class SessionPack {

    /** Pack name. */
    final String name;
    /** Pack version. */
    final long version;
    /** Status. */
    int status;
    /** Total bytes to download. */
    final long totalBytes;
    /** Slices. */
    final List<SessionSlice> slices;

    /**
     * No argument is checked or copied; a null or empty slice list is stored as given.
     */
    SessionPack(
        String packName,
        long packVersion,
        int status,
        long totalBytes,
        List<SessionSlice> slices) {
        this.name = packName;
        this.version = packVersion;
        // Not final because the session store changes the status in place, for example to 4, 5 or
        // 6.
        this.status = status;
        // totalBytes is stored as given, not computed from the slices.
        this.totalBytes = totalBytes;
        // The list is kept as passed in, and the store later changes chunk flags inside it.
        this.slices = slices;
    }
}
