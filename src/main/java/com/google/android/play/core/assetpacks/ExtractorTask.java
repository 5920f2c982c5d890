/*
 * Carries the session id and pack name of a task that the extractor task finder returns for a
 * session.
 */
package com.google.android.play.core.assetpacks;

class ExtractorTask {
    int sessionId;
    String packName;

    ExtractorTask(int sessionId, String packName) {
        this.sessionId = sessionId;
        this.packName = packName;
    }

    ExtractorTask(int sessionId, String packName, byte[] marker) {
        this(sessionId, packName);
    }
}
