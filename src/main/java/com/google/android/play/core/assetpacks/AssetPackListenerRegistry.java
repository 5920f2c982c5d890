/*
 * Receives session-update broadcasts from the asset pack service, turns each into an
 * AssetPackState and spreads the work over three threads. onReceive checks the bundle and its
 * single pack name, hands any confirmation intent to OooOO0, and then submits two independent
 * tasks. On the OooOOO0 executor, a state whose session status OooO0oO confirms as current is
 * dispatched and the manager from OooO gets keepAlive; on the OooOO0o executor, an update that
 * OooO0oO applies starts OooO0oo's loop. OooO0o moves dispatch onto the main thread.
 */
package com.google.android.play.core.assetpacks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.broadcast.state.BroadcastStateManager;
import app.review.binder.LogHelper;
import app.review.binder.Supplier;
import java.util.List;
import java.util.concurrent.Executor;

final class AssetPackListenerRegistry extends BroadcastStateManager<AssetPackState>
{
    /**
     * Main-looper handler, so registered listeners get states on the main thread.
     */
    private final Handler OooOOO = new Handler(Looper.getMainLooper());

    private final ExtractorSessionStore OooO0oO;
    private final ExtractorLooper OooO0oo;
    private final Supplier<IAssetPackManager> OooO;
    private final PackProgressTracker OooOO0O;
    private final ConfirmationIntentHandler OooOO0;
    private final Supplier<Executor> OooOO0o;
    private final Supplier<Executor> OooOOO0;

    AssetPackListenerRegistry(Context context, ExtractorSessionStore stateChecker, ExtractorLooper updateListener, Supplier<IAssetPackManager> syncProvider,
				     PackProgressTracker packStorage, ConfirmationIntentHandler intentLauncher, Supplier<Executor> ioExecutor,
				     Supplier<Executor> backgroundExecutor)
    {
        // The base class filters the receiver to this one session-update action.
        super(new LogHelper("AssetPackServiceListenerRegistry"), new IntentFilter("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE"), context);
        this.OooO0oO = stateChecker;
        this.OooO0oo = updateListener;
        this.OooO = syncProvider;
        this.OooOO0O = packStorage;
        this.OooOO0 = intentLauncher;
        this.OooOO0o = ioExecutor;
        this.OooOOO0 = backgroundExecutor;
    }

    @Override
    protected final void onReceive(Context context, Intent intent)
    {
        final Bundle bundle = intent.getBundleExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE");
        // A broadcast without the session-state bundle is logged and ignored.
        if (bundle == null)
        {
            logger.error("Empty bundle received from broadcast.");
            return;
        }
        List<String> stringArrayList = bundle.getStringArrayList("pack_names");
        // Each broadcast must describe exactly one pack; none or several means the bundle is
        // logged as corrupt and dropped.
        if (stringArrayList == null || stringArrayList.size() != 1)
        {
            logger.error("Corrupt bundle received from broadcast.");
            return;
        }
        // The status code is passed through unchanged by IdentityStatusMapper.OooO0OO.
        final AssetPackState state = (AssetPackState)AssetPackState.OooO0o0(bundle, (String) stringArrayList.get(0), this.OooOO0O, IdentityStatusMapper.OooO0OO);
        logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", state);
        PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable("confirmation_intent");
        // The confirmation intent is handed on before any state is dispatched.
        if (pendingIntent != null)
        {
            this.OooOO0.OooO00o(pendingIntent);
        }
        ((Executor)this.OooOOO0.get()).execute(() -> {
        	// The state is dispatched and keepAlive called only when the session status is
        	// current; otherwise both are skipped.
        	if (OooO0oO.isSessionStatusCurrentUnderLock(bundle))
		{
            		OooO0o(state);
            		((IAssetPackManager)OooO.get()).keepAlive();
    		}
	});
        ((Executor)this.OooOO0o.get()).execute(() -> {
    		if (OooO0oO.applyUpdateUnderLock(bundle))
		{
        		// The loop starts only when the update was applied.
        		OooO0oo.runLoop();
    		}
	});
    }

    final void OooO0o(AssetPackState state)
    {
        // Posting lets dispatchState run on the main thread whichever executor called this.
        this.OooOOO.post(() -> dispatchState(state));
    }
}
