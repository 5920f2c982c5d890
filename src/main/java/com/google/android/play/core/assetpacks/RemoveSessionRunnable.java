/*
 * Runnable that removes one session from an ExtractorSessionStore through the store's under-lock
 * removal.
 */
package com.google.android.play.core.assetpacks;

final class RemoveSessionRunnable implements Runnable {
    private final ExtractorSessionStore OooO0O0;
    private final ExtractorSession OooO0OO;

    RemoveSessionRunnable(ExtractorSessionStore listener, ExtractorSession update) {
        this.OooO0O0 = listener;
        this.OooO0OO = update;
    }

    @Override
    public final void run() {
        // The session id is read when run, not when constructed.
        this.OooO0O0.removeSessionUnderLock(this.OooO0OO.sessionId);
    }
}
