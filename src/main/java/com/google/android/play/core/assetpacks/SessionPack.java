package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Pack of an extractor session.
 */
final class SessionPack {

    /** Pack name. */
    final String OooO00o;
    /** Pack version. */
    final long OooO0O0;
    /** Status. */
    int OooO0OO;
    /** Total bytes to download. */
    final long OooO0Oo;
    /** Slices. */
    final List<SessionSlice> OooO0o0;

    SessionPack(
        String packName,
        long packVersion,
        int status,
        long totalBytes,
        List<SessionSlice> slices) {
        this.OooO00o = packName;
        this.OooO0O0 = packVersion;
        // Not final because the session store changes the status in place, for example to 4, 5 or
        // 6.
        this.OooO0OO = status;
        this.OooO0Oo = totalBytes;
        // The list is kept as passed in, and the store later changes chunk flags inside it.
        this.OooO0o0 = slices;
    }
}
