package com.google.android.play.core.assetpacks;

/**
 * Session operation run under the session store's lock: removes the session, or marks it as
 * failed.
 */
final class SessionEndOperation implements SessionStoreOperation {
    /** 0 removes the session, 1 marks it as failed. */
    private final int OooO0OO;
    private final ExtractorSessionStore OooO00o;
    /** Session id. */
    private final int OooO0O0;

    /**
     * Mode 0: removes the session, which the store refuses unless the session is in a terminal
     * state.
     */
    SessionEndOperation(ExtractorSessionStore sessionStore, int sessionId) {
        this.OooO0OO = 0;
        this.OooO00o = sessionStore;
        this.OooO0O0 = sessionId;
    }

    /**
     * Mode 1: marks the session as failed. The byte array only tells the constructors apart and is
     * never read.
     */
    SessionEndOperation(ExtractorSessionStore sessionStore, int sessionId, byte[] bytes) {
        this.OooO0OO = 1;
        this.OooO00o = sessionStore;
        this.OooO0O0 = sessionId;
    }

    /**
     * Runs inside the store's lock, so the store's unguarded methods are safe to call here.
     */
    @Override
    public final Object OooO00o() {
        switch (OooO0OO) {
            case 0: {
                OooO00o.removeSession(OooO0O0);
                return null;
            }
            default: {
                OooO00o.markSessionFailed(OooO0O0);
                return null;
            }
        }
    }
}
