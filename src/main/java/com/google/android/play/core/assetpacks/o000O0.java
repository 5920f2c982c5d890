package com.google.android.play.core.assetpacks;

/**
 * State of one extractor session.
 */
final class o000O0 {

    /** Session id. */
    final int OooO00o;
    /** App version code. */
    final int OooO0O0;
    /** Pack of the session. */
    final o000O00O OooO0OO;

    /**
     * The pack info is kept by reference, so status changes made through it are seen by every
     * holder of this session.
     */
    o000O0(int sessionId, int appVersionCode, o000O00O packInfo) {
        this.OooO00o = sessionId;
        this.OooO0O0 = appVersionCode;
        this.OooO0OO = packInfo;
    }
}
