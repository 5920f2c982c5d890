/*
 * Carries the inputs for starting a slice download: the base task's two values, plus chunkIndex in
 * OooO0OO, sliceSize in OooO0Oo, the slice id and its hash.
 */
package com.google.android.play.core.assetpacks;

final class StartSliceDownloadTask extends ExtractorTask {
    final int OooO0OO;
    final long OooO0Oo;
    final String sliceId;
    final String sliceHash;

    StartSliceDownloadTask(int version, String packName, int chunkIndex, long sliceSize, String sliceId, String sliceHash) {
        super(version, packName);
        this.OooO0OO = chunkIndex;
        this.OooO0Oo = sliceSize;
        this.sliceId = sliceId;
        this.sliceHash = sliceHash;
    }
}
