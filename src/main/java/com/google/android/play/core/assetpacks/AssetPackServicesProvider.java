package com.google.android.play.core.assetpacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import app.review.binder.ValueChecks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class AssetPackServicesProvider implements Provider
{
    // Selects which object OooO00o() builds
    private final int OooO0OO_4;
    private final Provider OooO00o;
    private final Provider OooO0O0;

    public AssetPackServicesProvider(Provider<AssetPackManager> primaryProvider, Provider<Context> secondaryProvider)
    {
        OooO0OO_4 = 0;
        this.OooO00o = primaryProvider;
        this.OooO0O0 = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<Context> primaryProvider, Provider<AssetPackStorage> secondaryProvider, byte[] b)
    {
        OooO0OO_4 = 1;
        // In this overload and the int[] one the fields are filled in swapped order, so OooO00o()
        // reads the Context or storage from OooO0O0 in those cases.
        this.OooO0O0 = primaryProvider;
        this.OooO00o = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<Context> primaryProvider, Provider<PackProgressTracker> secondaryProvider, char[] c)
    {
        OooO0OO_4 = 2;
        this.OooO00o = primaryProvider;
        this.OooO0O0 = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<AssetPackStorage> primaryProvider, Provider<IAssetPackManager> secondaryProvider, int[] i)
    {
        // The int[] overload stores 4, which the switch treats as the fall-through default branch.
        OooO0OO_4 = 4;
        this.OooO0O0 = primaryProvider;
        this.OooO00o = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<Context> primaryProvider, Provider<PackageVersionCache> secondaryProvider, short[] s)
    {
        OooO0OO_4 = 3;
        this.OooO00o = primaryProvider;
        this.OooO0O0 = secondaryProvider;
    }

    /**
     * Enables the component unless the package manager already reports it enabled. The int is the
     * package manager's flag for the component's kind (4 is GET_SERVICES).
     */
    private static void enableComponent(PackageManager packageManager, ComponentName component, int kind)
    {
        if (packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        {
            packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public final Object get()
    {
        Object service;
        Context context;
        switch (OooO0OO_4)
        {
            case 0:
                // The manager is obtained before the components are toggled, so any construction
                // failure happens before package state changes.
                AssetPackManager sliceManager = (AssetPackManager) OooO00o.get();
                context = ((ContextProvider)OooO0O0).get();
                PackageManager packageManager = context.getPackageManager();
                // Both extraction services are adjusted with the same flag value 4 through the
                // package manager, keyed on this app's package name.
                enableComponent(packageManager, new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
                enableComponent(packageManager, new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4);
                PlayCoreDialogWrapperActivity.OooO00o(context);
                // The built manager is checked for null before being returned.
                ValueChecks.checkProvidedValue(sliceManager);
                service = sliceManager;
                return service;

            case 1:
                context = ((ContextProvider)OooO0O0).get();
                AssetPackStorage storage = (AssetPackStorage) OooO00o.get();
                service = new ExtractionServiceHelper(context, storage);
                return service;

            case 2:
                context = ((ContextProvider)OooO00o).get();
                PackProgressTracker links = (PackProgressTracker) OooO0O0.get();
                service = new AssetPackServiceImpl(context, links);
                return service;

            case 3:
                context = ((ContextProvider)OooO00o).get();
                PackageVersionCache defaultCache = (PackageVersionCache) OooO0O0.get();	
                service = new AssetPackStorage(context, defaultCache);
                return service;
        }
        // default: case 4:
        final AssetPackStorage storage = (AssetPackStorage) OooO0O0.get();
        // The session provider is wrapped instead of resolved, so TailChunkMover gets the session only
        // when it first asks.
        Supplier sessionSupplier = ProviderUtils.asSupplier(OooO00o);
        service = new TailChunkMover(storage, sessionSupplier);
        return service;

    }
}
