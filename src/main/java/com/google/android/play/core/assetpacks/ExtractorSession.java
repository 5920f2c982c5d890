package com.google.android.play.core.assetpacks;

/**
 * State of one extractor session.
 */
final class ExtractorSession {

    /** Session id. */
    final int sessionId;
    /** App version code. */
    final int appVersionCode;
    /** Pack of the session. */
    final SessionPack pack;

    /**
     * The pack info is kept by reference, so status changes made through it are seen by every
     * holder of this session.
     */
    ExtractorSession(int sessionId, int appVersionCode, SessionPack packInfo) {
        // removeSession passes appVersionCode to storage to find the session's files.
        this.sessionId = sessionId;
        this.appVersionCode = appVersionCode;
        this.pack = packInfo;
    }
}
