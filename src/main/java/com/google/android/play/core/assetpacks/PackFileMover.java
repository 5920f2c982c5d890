/*
 * Moves a finished asset pack extraction into its final storage location and then does the
 * bookkeeping for it. movePackFiles gets every directory from AssetPackStorage using the pack
 * name, app version code and pack version. It renames the merged files before the slice metadata.
 * Only when both renames succeed does it queue cleanup, mark the session complete, reset progress
 * and notify the manager. The manager and the executor come from suppliers on every call, and the
 * scoped cleanup flag picks which cleanup runs.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.Supplier;
import com.google.android.play.core.common.ScopedCleanupFlag;

import java.io.File;
import java.util.concurrent.Executor;

final class PackFileMover {
    private final AssetPackStorage storage;
    private final Supplier manager;
    private final ExtractorSessionStore sessionStore;
    private final Supplier executorProvider;
    private final PackProgressTracker progressTracker;
    private final ScopedCleanupFlag scopedCleanup;

    PackFileMover(AssetPackStorage storage, Supplier manager, ExtractorSessionStore sessionStore,
                  Supplier executorProvider, PackProgressTracker progressTracker, ScopedCleanupFlag scopedCleanup) {
        this.storage = storage;
        this.manager = manager;
        this.sessionStore = sessionStore;
        this.executorProvider = executorProvider;
        this.progressTracker = progressTracker;
        this.scopedCleanup = scopedCleanup;
    }

    /**
     * Moves the merged files, then the slice metadata, into the final version directories. After
     * that it schedules cleanup, records the download, resets the tracker and notifies the
     * manager. Each failure throws with pack.sessionId attached.
     */
    public final void movePackFiles(MovePackFilesTask pack) {
        File filesDir = this.storage.getPacksSubdir(pack.packName, pack.appVersionCode, pack.packVersion);
        File metadataDir = this.storage.getSliceMetadataDir(pack.packName, pack.appVersionCode, pack.packVersion);
        // Both source directories must exist; if either is missing the call fails before anything
        // is renamed, so no half-moved pack is left behind.
        if (!(filesDir.exists() && metadataDir.exists())) {
            throw new PackOperationException(String.format("Cannot find pack files to move for pack %s.", new Object[]{pack.packName}), pack.sessionId);
        }
        File packDir = this.storage.getPackVersionDir(pack.packName, pack.appVersionCode, pack.packVersion);
        // Makes sure the destination path exists before the merged files are renamed into it.
        packDir.mkdirs();
        if (filesDir.renameTo(packDir)) {
            // Removes the merge.tmp leftover from the moved directory; the delete result is
            // ignored, so a missing file does not fail the move.
            new File(this.storage.getPackVersionDir(pack.packName, pack.appVersionCode, pack.packVersion), "merge.tmp").delete();
            File modulesDir = this.storage.getMetadataFile(pack.packName, pack.appVersionCode, pack.packVersion);
            modulesDir.mkdirs();
            if (metadataDir.renameTo(modulesDir)) {
                // With scoped cleanup enabled, only old versions of this one pack are cleaned;
                // otherwise a storage-wide stale-pack pass is queued. Either way the work runs on
                // the supplied executor instead of in this call.
                if (this.scopedCleanup.isEnabled()) {
                    ((Executor) this.executorProvider.get()).execute(() -> this.storage.cleanStaleVersions(pack.packName, pack.appVersionCode, pack.packVersion));
                } else {
                    ((Executor) this.executorProvider.get()).execute(MarkStalePacksRunnable.create(this.storage));
                }
                // The session is marked complete before progress is reset and the manager is
                // notified, so listeners see the pack as finished only after storage agrees.
                this.sessionStore.completePackUnderLock(pack.packName, pack.appVersionCode, pack.packVersion);
                this.progressTracker.resetProgress(pack.packName);
                ((IAssetPackManager) this.manager.get()).notifyModuleCompleted(pack.sessionId, pack.packName);
                return;
            }
            throw new PackOperationException("Cannot move metadata files to final location.", pack.sessionId);
        }
        throw new PackOperationException("Cannot move merged pack files to final location.", pack.sessionId);
    }
}
