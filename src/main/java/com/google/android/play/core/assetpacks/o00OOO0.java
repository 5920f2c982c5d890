package com.google.android.play.core.assetpacks;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import app.client.ContextClient;
import com.google.android.play.core.common.ReviewInfoFactory;
import java.util.concurrent.Executor;

/**
 * Builds a new o00OOO00 on each get call, without caching.
 */
public final class o00OOO0 implements Provider {
    private final Provider<AssetPackStorage> OooO00o;
    private final Provider<IAssetPackManager> OooO0O0;
    private final Provider<o00Ooo> OooO0OO_4;
    private final Provider<ContextClient> OooO0Oo;
    private final Provider<o000O0O0> OooO0o0;
    private final Provider<o000OO> OooO0o;
    private final Provider<o00000> OooO0oO;
    private final Provider<Executor> OooO0oo;
    private final Provider<ReviewInfoFactory> OooO;

    public o00OOO0(Provider<AssetPackStorage> locatorProvider, Provider<IAssetPackManager> dataProvider, Provider<o00Ooo> sliceProvider, Provider<ContextClient> extractorProvider, Provider<o000O0O0> entryProvider, Provider<o000OO> streamProvider, Provider<o00000> stateProvider, Provider<Executor> executorProvider, Provider<ReviewInfoFactory> commonProvider) {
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
        ReviewInfoFactory reviewInfoFactory = this.OooO.get();
        return new o00OOO00((AssetPackStorage) storage, dataSupplier, (o00Ooo) registry, extractor, (o000O0O0) sessionStore, (o000OO) ratioTracker, (o00000) pendingIntentHandler, executorSupplier, reviewInfoFactory);
    }
}
