package com.google.android.play.core.assetpacks;

import android.os.Handler;
import android.os.Looper;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.OooOO0;
import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o.OooO;
import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0o0.o000O00;
import com.google.android.play.core.common.OooO0OO_2;
import java.util.concurrent.Executor;

final class o00OOO00
{
    private static final OooOO0 OooO0o0 = new OooOO0("AssetPackManager");

    private final AssetPackStorage OooO00o;
    private final OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<IAssetPackManager> OooO0O0;
    private final o00Ooo OooO0OO;
    private final OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<Executor> OooO0Oo;

    o00OOO00(AssetPackStorage storage, OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<IAssetPackManager> sessionProvider,
			 o00Ooo listenerRegistry, o000O00 progressReporter, 
			 o000O0O0 sessionStore, o000OO ratioTracker, o00000 pendingIntentHandler, 
			 OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000<Executor> supplier, OooO0OO_2 reviewInfoFactory)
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
        OooO0Oo.OooO00o().execute(new o00OO0OO(this, null)); 
    }

    final void OooO00o(boolean listen) 
    {
        // The registration state is read before OooO0OO(listen) changes it, so the sync in OooO0o0
        // runs only when listening turns on from off, not on every repeated call with true.
        boolean isRegistered = OooO0OO.OooO0o0();
        OooO0OO.OooO0OO(listen);
        if (listen && !isRegistered)
        {
            OooO0o0();
        }
    }

    final void OooO0O0() 
    {
        // All three storage calls run in this order on the caller's thread; nothing here catches a
        // failure partway.
        OooO00o.Oooo0();
        OooO00o.Oooo000();
        OooO00o.Oooo0O0();
    }

    final void OooO0OO() 
    {
        // The sync task is built from the current storage state; success and failure are handled
        // on the same supplied executor.
        OooO syncTask = OooO0O0.OooO00o().OooO0Oo(OooO00o.OooOOo0());
        syncTask.OooO0OO(OooO0Oo.OooO00o(), PackListConsumer.create(OooO00o));
        // A failed sync is only logged, with the exception text formatted into the message; no
        // retry follows.
        syncTask.OooO0O0(OooO0Oo.OooO00o(), e -> OooO0o0.OooO0o0(String.format("Could not sync active asset packs. %s", new Object[] {e})));
    }
}
