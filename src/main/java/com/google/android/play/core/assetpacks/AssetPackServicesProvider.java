package com.google.android.play.core.assetpacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import app.review.binder.ValueChecks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

/**
 * One provider class for five products. The constructor overload, picked by the type of its
 * otherwise unread array argument, sets kind.
 */
public final class AssetPackServicesProvider implements Provider
{
    // Selects which object get() builds
    private final int kind;
    private final Provider primary;
    private final Provider secondary;

    public AssetPackServicesProvider(Provider<AssetPackManager> primaryProvider, Provider<Context> secondaryProvider)
    {
        kind = 0;
        this.primary = primaryProvider;
        this.secondary = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<Context> primaryProvider, Provider<AssetPackStorage> secondaryProvider, byte[] b)
    {
        kind = 1;
        // In this overload and the int[] one the fields are filled in swapped order, so get()
        // reads the Context or storage from secondary in those cases.
        this.secondary = primaryProvider;
        this.primary = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<Context> primaryProvider, Provider<PackProgressTracker> secondaryProvider, char[] c)
    {
        kind = 2;
        this.primary = primaryProvider;
        this.secondary = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<AssetPackStorage> primaryProvider, Provider<IAssetPackManager> secondaryProvider, int[] i)
    {
        // The int[] overload stores 4, which the switch treats as the fall-through default branch.
        kind = 4;
        this.secondary = primaryProvider;
        this.primary = secondaryProvider;
    }

    public AssetPackServicesProvider(Provider<Context> primaryProvider, Provider<PackageVersionCache> secondaryProvider, short[] s)
    {
        kind = 3;
        this.primary = primaryProvider;
        this.secondary = secondaryProvider;
    }

    /**
     * Enables the component unless the package manager already reports it enabled. The int is the
     * package manager's flag for the component's kind (GET_SERVICES for a service).
     */
    private static void enableComponent(PackageManager packageManager, ComponentName component, int kind)
    {
        // A component in the default or disabled state gets an explicit enable. DONT_KILL_APP
        // keeps the app's process alive through the change.
        if (packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        {
            packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public final Object get()
    {
        Context context;
        switch (kind)
        {
            case 0:
                // The manager is obtained before the components are toggled, so any construction
                // failure happens before package state changes.
                AssetPackManager manager = (AssetPackManager) primary.get();
                // The Context provider must be a ContextProvider, or this cast throws
                // ClassCastException; the same holds for kinds 1 to 3.
                context = ((ContextProvider)secondary).get();
                PackageManager packageManager = context.getPackageManager();
                // Both extraction services are adjusted with the same flag, GET_SERVICES, through the
                // package manager, keyed on this app's package name.
                enableComponent(packageManager, new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), PackageManager.GET_SERVICES);
                enableComponent(packageManager, new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), PackageManager.GET_SERVICES);
                // The dialog wrapper activity is enabled on every get, together with both
                // services.
                PlayCoreDialogWrapperActivity.enableComponent(context);
                // The built manager is checked for null before being returned.
                ValueChecks.checkProvidedValue(manager);
                return manager;

            case 1:
                context = ((ContextProvider)secondary).get();
                // Because of the swapped assignment, primary here holds the constructor's second
                // argument, the storage provider.
                AssetPackStorage storage = (AssetPackStorage) primary.get();
                return new ExtractionServiceHelper(context, storage);

            case 2:
                context = ((ContextProvider)primary).get();
                PackProgressTracker progressTracker = (PackProgressTracker) secondary.get();
                return new AssetPackServiceImpl(context, progressTracker);

            case 3:
                context = ((ContextProvider)primary).get();
                PackageVersionCache versionCache = (PackageVersionCache) secondary.get();
                return new AssetPackStorage(context, versionCache);
        }
        // default: case 4:
        final AssetPackStorage storage = (AssetPackStorage) secondary.get();
        // The session provider is wrapped instead of resolved, so TailChunkMover gets the session only
        // when it first asks.
        Supplier sessionSupplier = ProviderUtils.asSupplier(primary);
        // primary here is the int[] constructor's second argument, the
        // Provider<IAssetPackManager>.
        return new TailChunkMover(storage, sessionSupplier);
    }
}
