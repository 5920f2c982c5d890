package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Pack query run under the session store's lock.
 */
final class LatestSessionsQuery implements SessionStoreOperation {
    /** 0 cancels the packs, 1 returns their latest sessions. */
    private final int OooO0OO;
    private final ExtractorSessionStore OooO00o;
    /** Pack names. */
    private final List OooO0O0;

    /**
     * This constructor always picks mode 1, which returns latest sessions. Mode 0, which cancels
     * packs, is never set by any constructor here.
     */
    LatestSessionsQuery(ExtractorSessionStore sessionStore, List packNames, byte[] bytes) {
        this.OooO0OO = 1;
        this.OooO00o = sessionStore;
        this.OooO0O0 = packNames;
    }

    /**
     * Runs under the store's lock. Mode 1 returns a new map, not a view of the store.
     */
    @Override
    public final Object OooO00o() {
        switch (OooO0OO) {
            case 0: {
                return OooO00o.cancelPacks(OooO0O0);
            }
            default: {
                return OooO00o.getLatestSessions(OooO0O0);
            }
        }
    }
}
