package com.google.android.play.core.assetpacks;

/**
 * Flag of one chunk of a slice.
 */
final class ChunkState {

    /** Whether the chunk has data. */
    boolean hasData;

    /**
     * Not final, so the session store can set it later when a chunk intent with data arrives.
     */
    ChunkState(boolean hasData) {
        // The store's updates only ever set this to true; nothing here clears it.
        this.hasData = hasData;
    }
}
