/*
 * Ties asset pack storage, the pack manager from the supplier and the listener registry together.
 * Turning listening on from off submits a SyncPacksRunnable to the executor; syncPacks sends the
 * stored pack version codes to the manager, hands the returned pack names to a PackListConsumer
 * built on the storage, and only logs a failure. cleanUpStorage runs three storage steps in a
 * fixed order on the calling thread.
 */
package com.google.android.play.core.assetpacks;

import android.os.Handler;
import android.os.Looper;

import app.client.ContextClient;
import app.review.binder.LogHelper;
import app.review.binder.Supplier;
import app.tasks.Task;
import com.google.android.play.core.common.ScopedCleanupFlag;
import java.util.List;
import java.util.concurrent.Executor;

final class AssetPackManager
{
    private static final LogHelper LOGGER = new LogHelper("AssetPackManager");

    private final AssetPackStorage storage;
    private final Supplier<IAssetPackManager> assetPackManager;
    private final AssetPackListenerRegistry registry;
    private final Supplier<Executor> executor;

    AssetPackManager(AssetPackStorage storage, Supplier<IAssetPackManager> assetPackManager,
			 AssetPackListenerRegistry listenerRegistry, ContextClient contextClient, 
			 ExtractorSessionStore sessionStore, PackProgressTracker progressTracker, ConfirmationIntentHandler confirmationHandler, 
			 Supplier<Executor> executor, ScopedCleanupFlag cleanupFlag)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.storage = storage;
        this.assetPackManager = assetPackManager;
        this.registry = listenerRegistry;
        this.executor = executor;
    }

    private final void startSync() 
    {
        // The sync runs on the executor, so setListening does not wait for it.
        executor.get().execute(new SyncPacksRunnable(this, null)); 
    }

    final void setListening(boolean listen) 
    {
        // The registration state is read before setListening(listen) changes it, so the sync in startSync
        // runs only when listening turns on from off, not on every repeated call with true.
        boolean isRegistered = registry.isRegistered();
        registry.setListening(listen);
        if (listen && !isRegistered)
        {
            startSync();
        }
    }

    final void cleanUpStorage() 
    {
        // Runs on the calling thread, with removeStaleMarkedPacks before markStalePacks and
        // temp-file removal last.
        storage.removeStaleMarkedPacks();
        storage.markStalePacks();
        storage.removeOldTempFiles();
    }

    final void syncPacks() 
    {
        // The request carries the version codes currently in storage; the task completes later.
        Task<List<String>> syncTask = assetPackManager.get().syncPacks(storage.getPackVersionCodes());
        // The returned pack names go to a consumer bound to the same storage, on the executor's
        // thread.
        syncTask.addOnSuccessListener(executor.get(), PackListConsumer.create(storage));
        // A failed sync is only logged as a warning; nothing retries it.
        syncTask.addOnFailureListener(executor.get(), e -> LOGGER.warn(String.format("Could not sync active asset packs. %s", new Object[] {e})));
    }
}
