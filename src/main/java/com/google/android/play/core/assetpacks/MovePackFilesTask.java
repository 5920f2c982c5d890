package com.google.android.play.core.assetpacks;

/**
 * Error carrying an index and a size alongside the code and message.
 */
final class MovePackFilesTask extends ExtractorTask {
    final int OooO0OO;
    final long OooO0Oo;

    MovePackFilesTask(int errorCode, String message, int index, long size) {
        super(errorCode, message);
        this.OooO0OO = index;
        this.OooO0Oo = size;
    }
}
