/*
 * Holds one slice verification's inputs; SliceVerifier passes OooO0OO and OooO0Oo as the middle
 * arguments of its storage path lookups.
 */
package com.google.android.play.core.assetpacks;

final class VerifySliceTask extends ExtractorTask {
    final int OooO0OO;
    final long OooO0Oo;
    final String sliceId;

    VerifySliceTask(int sessionId, String packName, int index, long size, String sliceId) {
        super(sessionId, packName);
        this.OooO0OO = index;
        this.OooO0Oo = size;
        this.sliceId = sliceId;
    }
}
