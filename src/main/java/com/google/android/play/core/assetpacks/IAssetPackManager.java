/*
 * Operations on asset pack sessions: reporting chunk, module and session progress, opening a
 * chunk's file descriptor, syncing packs against a name-to-version map, cancelling downloads and a
 * keep-alive call.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.Task;

import android.os.ParcelFileDescriptor;

import java.util.List;
import java.util.Map;

interface IAssetPackManager {
    void notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunk);

    void notifyModuleCompleted(int sessionId, String moduleName);

    void notifySessionFailed(int sessionId);

    Task<ParcelFileDescriptor> getChunkFileDescriptor(int sessionId, String moduleName, String sliceId, int chunk);

    Task<List<String>> syncPacks(Map<String, Long> packVersionMap);

    void cancelDownloads(List<String> assetPackNames);

    void keepAlive();
}
