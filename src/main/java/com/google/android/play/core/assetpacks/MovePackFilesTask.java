package com.google.android.play.core.assetpacks;

/**
 * Task to move a pack's verified files into place; it carries the app version code and pack version
 * alongside the session id and pack name.
 */
final class MovePackFilesTask extends ExtractorTask {
    final int appVersionCode;
    final long packVersion;

    /**
     * Session id and pack name go to ExtractorTask; this class adds only the two version values.
     */
    MovePackFilesTask(int sessionId, String packName, int appVersionCode, long packVersion) {
        super(sessionId, packName);
        this.appVersionCode = appVersionCode;
        this.packVersion = packVersion;
    }
}
