package com.google.android.play.core.assetpacks;

/**
 * Error carrying an index and a size alongside the code and message.
 */
final class MovePackFilesTask extends ExtractorTask {
    final int appVersionCode;
    final long packVersion;

    MovePackFilesTask(int sessionId, String packName, int appVersionCode, long packVersion) {
        super(sessionId, packName);
        this.appVersionCode = appVersionCode;
        this.packVersion = packVersion;
    }
}
