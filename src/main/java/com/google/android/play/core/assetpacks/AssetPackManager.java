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
    private static final LogHelper OooO0o0 = new LogHelper("AssetPackManager");

    private final AssetPackStorage OooO00o;
    private final Supplier<IAssetPackManager> OooO0O0;
    private final AssetPackListenerRegistry OooO0OO;
    private final Supplier<Executor> OooO0Oo;

    AssetPackManager(AssetPackStorage storage, Supplier<IAssetPackManager> sessionProvider,
			 AssetPackListenerRegistry listenerRegistry, ContextClient progressReporter, 
			 ExtractorSessionStore sessionStore, PackProgressTracker ratioTracker, ConfirmationIntentHandler pendingIntentHandler, 
			 Supplier<Executor> supplier, ScopedCleanupFlag reviewInfoFactory)
    {
        // This handler is created but not kept in any field.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.OooO00o = storage;
        this.OooO0O0 = sessionProvider;
        this.OooO0OO = listenerRegistry;
        this.OooO0Oo = supplier;
    }

    private final void OooO0o0() 
    {
        // Runs on the supplied executor so the caller's thread never waits for the sync.
        OooO0Oo.get().execute(new SyncPacksRunnable(this, null)); 
    }

    final void OooO00o(boolean listen) 
    {
        // The registration state is read before setListening(listen) changes it, so the sync in OooO0o0
        // runs only when listening turns on from off, not on every repeated call with true.
        boolean isRegistered = OooO0OO.isRegistered();
        OooO0OO.setListening(listen);
        if (listen && !isRegistered)
        {
            OooO0o0();
        }
    }

    final void OooO0O0() 
    {
        // All three storage calls run in this order on the caller's thread; nothing here catches a
        // failure partway.
        OooO00o.removeStaleMarkedPacks();
        OooO00o.markStalePacks();
        OooO00o.removeOldTempFiles();
    }

    final void OooO0OO() 
    {
        // The sync task is built from the current storage state; success and failure are handled
        // on the same supplied executor.
        Task<List<String>> syncTask = OooO0O0.get().syncPacks(OooO00o.getPackVersionCodes());
        syncTask.addOnSuccessListener(OooO0Oo.get(), PackListConsumer.create(OooO00o));
        // A failed sync is only logged, with the exception text formatted into the message; no
        // retry follows.
        syncTask.addOnFailureListener(OooO0Oo.get(), e -> OooO0o0.warn(String.format("Could not sync active asset packs. %s", new Object[] {e})));
    }
}
