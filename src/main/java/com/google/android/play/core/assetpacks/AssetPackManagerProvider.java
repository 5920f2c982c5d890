package com.google.android.play.core.assetpacks;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import com.google.android.play.core.common.ScopedCleanupFlag;
import app.client.ContextClient;
import java.util.concurrent.Executor;

/**
 * Builds a new AssetPackManager on each get call, without caching.
 */
public final class AssetPackManagerProvider implements Provider {
    private final Provider<AssetPackStorage> OooO00o;
    private final Provider<IAssetPackManager> OooO0O0;
    private final Provider<AssetPackListenerRegistry> OooO0OO_4;
    private final Provider<ContextClient> OooO0Oo;
    private final Provider<ExtractorSessionStore> OooO0o0;
    private final Provider<PackProgressTracker> OooO0o;
    private final Provider<ConfirmationIntentHandler> OooO0oO;
    private final Provider<Executor> OooO0oo;
    private final Provider<ScopedCleanupFlag> OooO;

    public AssetPackManagerProvider(Provider<AssetPackStorage> locatorProvider, Provider<IAssetPackManager> dataProvider, Provider<AssetPackListenerRegistry> sliceProvider, Provider<ContextClient> extractorProvider, Provider<ExtractorSessionStore> entryProvider, Provider<PackProgressTracker> streamProvider, Provider<ConfirmationIntentHandler> stateProvider, Provider<Executor> executorProvider, Provider<ScopedCleanupFlag> commonProvider) {
        this.OooO00o = locatorProvider;
        this.OooO0O0 = dataProvider;
        this.OooO0OO_4 = sliceProvider;
        this.OooO0Oo = extractorProvider;
        this.OooO0o0 = entryProvider;
        this.OooO0o = streamProvider;
        this.OooO0oO = stateProvider;
        this.OooO0oo = executorProvider;
        this.OooO = commonProvider;
    }

    @Override
    public final Object get() {
        Object storage = this.OooO00o.get();
        // The data and executor providers are wrapped as Suppliers, so the extractor gets them
        // when it needs them; all other dependencies are resolved now, at construction time.
        Supplier dataSupplier = ProviderUtils.toSupplier(this.OooO0O0);
        Object registry = this.OooO0OO_4.get();
        ContextClient extractor = this.OooO0Oo.get();
        Object sessionStore = this.OooO0o0.get();
        Object ratioTracker = this.OooO0o.get();
        Object pendingIntentHandler = this.OooO0oO.get();
        Supplier executorSupplier = ProviderUtils.toSupplier(this.OooO0oo);
        ScopedCleanupFlag reviewInfoFactory = this.OooO.get();
        return new AssetPackManager((AssetPackStorage) storage, dataSupplier, (AssetPackListenerRegistry) registry, extractor, (ExtractorSessionStore) sessionStore, (PackProgressTracker) ratioTracker, (ConfirmationIntentHandler) pendingIntentHandler, executorSupplier, reviewInfoFactory);
    }
}
