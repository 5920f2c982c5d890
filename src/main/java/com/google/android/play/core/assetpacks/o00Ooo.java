package com.google.android.play.core.assetpacks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.OooOO0;
import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0OO.OooO0OO_2;
import java.util.List;
import java.util.concurrent.Executor;

final class o00Ooo extends OooO0OO_2<AssetPackState>
{
    private final Handler OooOOO = new Handler(Looper.getMainLooper());

    private final o000O0O0 OooO0oO;
    private final o0000oo OooO0oo;
    private final OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<IAssetPackManager> OooO;
    private final o000OO OooOO0O;
    private final o00000 OooOO0;
    private final OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<Executor> OooOO0o;
    private final OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<Executor> OooOOO0;

    o00Ooo(Context context, o000O0O0 stateChecker, o0000oo updateListener, OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<IAssetPackManager> syncProvider,
				     o000OO packStorage, o00000 intentLauncher, OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<Executor> ioExecutor,
				     OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<Executor> backgroundExecutor)
    {
        super(new OooOO0("AssetPackServiceListenerRegistry"), new IntentFilter("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE"), context);
        this.OooO0oO = stateChecker;
        this.OooO0oo = updateListener;
        this.OooO = syncProvider;
        this.OooOO0O = packStorage;
        this.OooOO0 = intentLauncher;
        this.OooOO0o = ioExecutor;
        this.OooOOO0 = backgroundExecutor;
    }

    @Override
    protected final void OooO00o(Context context, Intent intent)
    {
        final Bundle bundle = intent.getBundleExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE");
        if (bundle == null)
        {
            OooO00o.OooO0O0("Empty bundle received from broadcast.");
            return;
        }
        List<String> stringArrayList = bundle.getStringArrayList("pack_names");
        // Each broadcast must name exactly one pack; an empty list, several names or a missing
        // list drops the whole broadcast.
        if (stringArrayList == null || stringArrayList.size() != 1)
        {
            OooO00o.OooO0O0("Corrupt bundle received from broadcast.");
            return;
        }
        // The status code is passed through unchanged by o00oO0o.OooO0OO.
        final AssetPackState state = (AssetPackState)AssetPackState.OooO0o0(bundle, (String) stringArrayList.get(0), this.OooOO0O, o00oO0o.OooO0OO);
        OooO00o.OooO00o("ListenerRegistryBroadcastReceiver.onReceive: %s", state);
        PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable("confirmation_intent");
        // A confirmation intent, when present, is handed over before either executor task is
        // queued.
        if (pendingIntent != null)
        {
            this.OooOO0.OooO00o(pendingIntent);
        }
        ((Executor)this.OooOOO0.OooO00o()).execute(() -> {
        	if (OooO0oO.OooO0o0(bundle))
		{
            		OooO0o(state);
            		((IAssetPackManager)OooO.OooO00o()).OooO0OO();
    		}
	});
        ((Executor)this.OooOO0o.OooO00o()).execute(() -> {
    		if (OooO0oO.OooO0Oo(bundle))
		{
        		OooO0oo.OooO00o();
    		}
	});
    }

    final void OooO0o(AssetPackState state)
    {
        // Listeners are always notified on the main thread, whatever thread calls this.
        this.OooOOO.post(() -> OooO0Oo(state));
    }
}
