package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import app.review.binder.ValueChecks;

public final class IAssetPackManagerProvider implements Provider 
{
    private final Provider<Context> OooO00o;
    private final Provider<AssetPackServiceImpl> OooO0O0;
    private final Provider<LocalTestingAssetPackManager> OooO0OO_4;

    public IAssetPackManagerProvider(Provider<Context> contextProvider, Provider<AssetPackServiceImpl> primaryProvider, Provider<LocalTestingAssetPackManager> fallbackProvider)
    {
        this.OooO00o = contextProvider;
        this.OooO0O0 = primaryProvider;
        this.OooO0OO_4 = fallbackProvider;
    }

    @Override
    public final Object get() 
    {
        Context context = ((ContextProvider)OooO00o).get();
        // Both providers are wrapped, not resolved, so only the branch chosen below creates its
        // object.
        Supplier servicePromise = ProviderUtils.asSupplier(OooO0O0);
        Supplier extractorPromise = ProviderUtils.asSupplier(OooO0OO_4);
        
        IAssetPackManager manager = null;
        // When LocalTestingHelper.getLocalTestingDir gives null for this context the primary provider supplies the
        // manager; any non-null result selects the fallback.
        if (LocalTestingHelper.getLocalTestingDir(context) == null)
        {
            manager = (IAssetPackManager) servicePromise.get();
        }
        else
        {
            manager = (IAssetPackManager) extractorPromise.get();
        }
        // The chosen manager is checked for null before being returned.
        ValueChecks.checkProvidedValue(manager);
        return manager;
    }
}
