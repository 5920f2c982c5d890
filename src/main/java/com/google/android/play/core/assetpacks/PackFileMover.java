package com.google.android.play.core.assetpacks;

import app.review.binder.Supplier;
import com.google.android.play.core.common.ScopedCleanupFlag;

import java.io.File;
import java.util.concurrent.Executor;

final class PackFileMover {
    private final AssetPackStorage storage;
    private final Supplier packLocations;
    private final ExtractorSessionStore packStateManager;
    private final Supplier executorProvider;
    private final PackProgressTracker metadataStore;
    private final ScopedCleanupFlag mergeCompletionCallback;

    PackFileMover(AssetPackStorage storage, Supplier packLocations, ExtractorSessionStore packStateManager,
                  Supplier executorProvider, PackProgressTracker metadataStore, ScopedCleanupFlag mergeCompletionCallback) {
        this.storage = storage;
        this.packLocations = packLocations;
        this.packStateManager = packStateManager;
        this.executorProvider = executorProvider;
        this.metadataStore = metadataStore;
        this.mergeCompletionCallback = mergeCompletionCallback;
    }

    /**
     * Moves the merged files, then the slice metadata, into the final version directories. After
     * that it schedules cleanup, records the download, resets the tracker and notifies the
     * manager. Each failure throws with pack.OooO00o attached.
     */
    public final void movePackFiles(MovePackFilesTask pack) {
        File filesDir = this.storage.getPacksSubdir(pack.OooO0O0, pack.OooO0OO, pack.OooO0Oo);
        File metadataDir = this.storage.getSliceMetadataDir(pack.OooO0O0, pack.OooO0OO, pack.OooO0Oo);
        // Both source directories must exist before anything is moved, so a missing one leaves
        // disk state untouched.
        if (!(filesDir.exists() && metadataDir.exists())) {
            throw new PackOperationException(String.format("Cannot find pack files to move for pack %s.", new Object[]{pack.OooO0O0}), pack.OooO00o);
        }
        File packDir = this.storage.getPackVersionDir(pack.OooO0O0, pack.OooO0OO, pack.OooO0Oo);
        // Creates the parent path for the target. renameTo fails if the target's parent directory
        // is missing.
        packDir.mkdirs();
        if (filesDir.renameTo(packDir)) {
            // A leftover merge.tmp marker in the final directory is removed only after the files
            // rename succeeds.
            new File(this.storage.getPackVersionDir(pack.OooO0O0, pack.OooO0OO, pack.OooO0Oo), "merge.tmp").delete();
            File modulesDir = this.storage.getMetadataFile(pack.OooO0O0, pack.OooO0OO, pack.OooO0Oo);
            modulesDir.mkdirs();
            // If this rename fails, the pack files have already moved. Nothing here moves them
            // back.
            if (metadataDir.renameTo(modulesDir)) {
                // Stale version cleanup runs on the executor, scoped to this pack when the flag is
                // enabled and handed to DelegatingRunnable otherwise. Either way it runs before
                // the state updates below complete.
                if (this.mergeCompletionCallback.isEnabled()) {
                    ((Executor) this.executorProvider.get()).execute(() -> this.storage.cleanStaleVersions(pack.OooO0O0, pack.OooO0OO, pack.OooO0Oo));
                } else {
                    ((Executor) this.executorProvider.get()).execute(MarkStalePacksRunnable.create(this.storage));
                }
                this.packStateManager.completePackUnderLock(pack.OooO0O0, pack.OooO0OO, pack.OooO0Oo);
                this.metadataStore.resetProgress(pack.OooO0O0);
                ((IAssetPackManager) this.packLocations.get()).notifyModuleCompleted(pack.OooO00o, pack.OooO0O0);
                return;
            }
            throw new PackOperationException("Cannot move metadata files to final location.", pack.OooO00o);
        }
        throw new PackOperationException("Cannot move merged pack files to final location.", pack.OooO00o);
    }
}
