package com.google.android.play.core.assetpacks;

/**
 * Session operation run under the session store's lock: removes the session, or marks it as
 * failed.
 */
final class SessionEndOperation implements SessionStoreOperation {
    /** 0 removes the session, 1 marks it as failed. */
    private final int mode;
    private final ExtractorSessionStore sessionStore;
    /** Session id. */
    private final int sessionId;

    /**
     * Mode 0: removes the session, which the store refuses unless the session is in a terminal
     * state.
     */
    SessionEndOperation(ExtractorSessionStore sessionStore, int sessionId) {
        this.mode = 0;
        this.sessionStore = sessionStore;
        this.sessionId = sessionId;
    }

    /**
     * Mode 1: marks the session as failed. The byte array only tells the constructors apart and is
     * never read.
     */
    SessionEndOperation(ExtractorSessionStore sessionStore, int sessionId, byte[] bytes) {
        this.mode = 1;
        this.sessionStore = sessionStore;
        this.sessionId = sessionId;
    }

    /**
     * Runs inside the store's lock, so the store's unguarded methods are safe to call here.
     */
    @Override
    public final Object OooO00o() {
        // Any mode other than 0 falls to default and marks the session failed. Both branches
        // return null, since there is no result to hand back.
        switch (mode) {
            case 0: {
                sessionStore.removeSession(sessionId);
                return null;
            }
            default: {
                sessionStore.markSessionFailed(sessionId);
                return null;
            }
        }
    }
}
