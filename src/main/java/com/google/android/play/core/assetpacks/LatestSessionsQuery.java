package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Pack query run under the session store's lock.
 */
final class LatestSessionsQuery implements SessionStoreOperation {
    /** 0 cancels the packs, 1 returns their latest sessions. */
    private final int mode;
    private final ExtractorSessionStore sessionStore;
    /** Pack names. */
    private final List packNames;

    /**
     * This constructor always picks mode 1, which returns latest sessions. Mode 0, which cancels
     * packs, is never set by any constructor here.
     */
    LatestSessionsQuery(ExtractorSessionStore sessionStore, List packNames, byte[] bytes) {
        this.mode = 1;
        this.sessionStore = sessionStore;
        this.packNames = packNames;
    }

    /**
     * Runs under the store's lock. Mode 1 returns a new map, not a view of the store.
     */
    @Override
    public final Object OooO00o() {
        // Runs with the store's lock already held by the caller.
        switch (mode) {
            case 0: {
                return sessionStore.cancelPacks(packNames);
            }
            // Any mode other than 0 lands here, and 1 is the only mode the constructor sets.
            default: {
                return sessionStore.getLatestSessions(packNames);
            }
        }
    }
}
