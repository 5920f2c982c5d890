package com.google.android.play.core.assetpacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000O;
import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class o00OOOOo implements o00000OO<Object>
{
    // Selects which object OooO00o() builds
    private final int OooO0OO_4;
    private final o00000OO OooO00o;
    private final o00000OO OooO0O0;

    public o00OOOOo(o00000OO<o00OOO00> primaryProvider, o00000OO<Context> secondaryProvider)
    {
        OooO0OO_4 = 0;
        this.OooO00o = primaryProvider;
        this.OooO0O0 = secondaryProvider;
    }

    public o00OOOOo(o00000OO<Context> primaryProvider, o00000OO<AssetPackStorage> secondaryProvider, byte[] b)
    {
        OooO0OO_4 = 1;
        // In this overload and the int[] one the fields are filled in swapped order, so OooO00o()
        // reads the Context or storage from OooO0O0 in those cases.
        this.OooO0O0 = primaryProvider;
        this.OooO00o = secondaryProvider;
    }

    public o00OOOOo(o00000OO<Context> primaryProvider, o00000OO<o000OO> secondaryProvider, char[] c)
    {
        OooO0OO_4 = 2;
        this.OooO00o = primaryProvider;
        this.OooO0O0 = secondaryProvider;
    }

    public o00OOOOo(o00000OO<AssetPackStorage> primaryProvider, o00000OO<IAssetPackManager> secondaryProvider, int[] i)
    {
        // The int[] overload stores 4, which the switch treats as the fall-through default branch.
        OooO0OO_4 = 4;
        this.OooO0O0 = primaryProvider;
        this.OooO00o = secondaryProvider;
    }

    public o00OOOOo(o00000OO<Context> primaryProvider, o00000OO<PackageVersionCache> secondaryProvider, short[] s)
    {
        OooO0OO_4 = 3;
        this.OooO00o = primaryProvider;
        this.OooO0O0 = secondaryProvider;
    }

    @Override
    public final Object OooO00o()
    {
        Object service;
        Context context;
        switch (OooO0OO_4)
        {
            case 0:
                // The manager is obtained before the components are toggled, so any construction
                // failure happens before package state changes.
                o00OOO00 sliceManager = (o00OOO00) OooO00o.OooO00o();
                context = ((ContextProvider)OooO0O0).OooO00o();
                PackageManager packageManager = context.getPackageManager();
                // Both extraction services are adjusted with the same flag value 4 through the
                // package manager, keyed on this app's package name.
                OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00Ooo.OooO00o(packageManager, new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
                OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00Ooo.OooO00o(packageManager, new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4);
                PlayCoreDialogWrapperActivity.OooO00o(context);
                // The built manager is passed to o00Ooo.OooO0Oo before being returned.
                OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00Ooo.OooO0Oo(sliceManager);
                service = sliceManager;
                return service;

            case 1:
                context = ((ContextProvider)OooO0O0).OooO00o();
                AssetPackStorage storage = (AssetPackStorage) OooO00o.OooO00o();
                service = new o0O0O00(context, storage);
                return service;

            case 2:
                context = ((ContextProvider)OooO00o).OooO00o();
                o000OO links = (o000OO) OooO0O0.OooO00o();
                service = new o000oOoO(context, links);
                return service;

            case 3:
                context = ((ContextProvider)OooO00o).OooO00o();
                PackageVersionCache defaultCache = (PackageVersionCache) OooO0O0.OooO00o();	
                service = new AssetPackStorage(context, defaultCache);
                return service;
        }
        // default: case 4:
        final AssetPackStorage storage = (AssetPackStorage) OooO0O0.OooO00o();
        // The session provider is wrapped instead of resolved, so oo0o0O0 gets the session only
        // when it first asks.
        OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000 sessionSupplier = o00000O.OooO0OO(OooO00o);
        service = new oo0o0O0(storage, sessionSupplier);
        return service;

    }
}
