/*
 * Builds the IAssetPackManager that the rest of the code uses. On each get() it chooses between
 * the service-backed manager and the local testing one, depending on whether LocalTestingHelper
 * finds a local testing folder for the context. Both candidates come through suppliers, and get is
 * called only on the chosen one.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import app.review.binder.ValueChecks;

public final class IAssetPackManagerProvider implements Provider 
{
    private final Provider<Context> contextProvider;
    private final Provider<AssetPackServiceImpl> serviceProvider;
    private final Provider<LocalTestingAssetPackManager> localTestingProvider;

    public IAssetPackManagerProvider(Provider<Context> contextProvider, Provider<AssetPackServiceImpl> serviceProvider, Provider<LocalTestingAssetPackManager> localTestingProvider)
    {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.localTestingProvider = localTestingProvider;
    }

    @Override
    public final Object get() 
    {
        // The cast assumes that contextProvider is a ContextProvider; any other Provider fails
        // here with a ClassCastException.
        Context context = ((ContextProvider)contextProvider).get();
        Supplier<AssetPackServiceImpl> serviceSupplier = ProviderUtils.asSupplier(serviceProvider);
        Supplier<LocalTestingAssetPackManager> localTestingSupplier = ProviderUtils.asSupplier(localTestingProvider);
        
        IAssetPackManager manager = null;
        // When LocalTestingHelper.getLocalTestingDir gives null for this context the service provider supplies the
        // manager; any non-null result selects the fallback.
        if (LocalTestingHelper.getLocalTestingDir(context) == null)
        {
            manager = serviceSupplier.get();
        }
        else
        {
            manager = localTestingSupplier.get();
        }
        // The chosen manager is checked for null before being returned.
        ValueChecks.checkProvidedValue(manager);
        // The result is returned as Object because this class implements the raw Provider
        // interface, whose get is untyped.
        return manager;
    }
}
