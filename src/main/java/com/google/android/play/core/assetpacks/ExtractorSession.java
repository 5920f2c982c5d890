package com.google.android.play.core.assetpacks;

/**
 * State of one extractor session.
 */
final class ExtractorSession {

    /** Session id. */
    final int OooO00o;
    /** App version code. */
    final int OooO0O0;
    /** Pack of the session. */
    final SessionPack OooO0OO;

    /**
     * The pack info is kept by reference, so status changes made through it are seen by every
     * holder of this session.
     */
    ExtractorSession(int sessionId, int appVersionCode, SessionPack packInfo) {
        this.OooO00o = sessionId;
        this.OooO0O0 = appVersionCode;
        this.OooO0OO = packInfo;
    }
}
