/*
 * Builds an AssetPackManager from nine injected providers. On each get call, every provider is
 * asked once, in constructor order, and the results go to the AssetPackManager constructor in that
 * same order. Seven dependencies are resolved to instances, while the IAssetPackManager and
 * Executor providers are passed on as Suppliers. The class keeps no state besides the final
 * provider fields, which are set once in the constructor.
 */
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
    private final Provider<AssetPackStorage> storageProvider;
    private final Provider<IAssetPackManager> assetPackManagerProvider;
    private final Provider<AssetPackListenerRegistry> registryProvider;
    private final Provider<ContextClient> contextClientProvider;
    private final Provider<ExtractorSessionStore> sessionStoreProvider;
    private final Provider<PackProgressTracker> progressTrackerProvider;
    private final Provider<ConfirmationIntentHandler> confirmationHandlerProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<ScopedCleanupFlag> cleanupFlagProvider;

    /**
     * Only stores the providers and calls none of them, so nothing is resolved until get runs; a
     * null provider fails only then, with a NullPointerException.
     */
    public AssetPackManagerProvider(Provider<AssetPackStorage> storageProvider, Provider<IAssetPackManager> assetPackManagerProvider, Provider<AssetPackListenerRegistry> registryProvider, Provider<ContextClient> contextClientProvider, Provider<ExtractorSessionStore> sessionStoreProvider, Provider<PackProgressTracker> progressTrackerProvider, Provider<ConfirmationIntentHandler> confirmationHandlerProvider, Provider<Executor> executorProvider, Provider<ScopedCleanupFlag> cleanupFlagProvider) {
        this.storageProvider = storageProvider;
        this.assetPackManagerProvider = assetPackManagerProvider;
        this.registryProvider = registryProvider;
        this.contextClientProvider = contextClientProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.progressTrackerProvider = progressTrackerProvider;
        this.confirmationHandlerProvider = confirmationHandlerProvider;
        this.executorProvider = executorProvider;
        this.cleanupFlagProvider = cleanupFlagProvider;
    }

    @Override
    public final Object get() {
        // Each get call asks the storage provider again, so whether the manager gets a fresh
        // storage object depends on that provider, not on this class.
        AssetPackStorage storage = this.storageProvider.get();
        // The asset pack manager and executor providers are wrapped as Suppliers, so the manager
        // gets them when it needs them; all other dependencies are resolved now, at construction time.
        Supplier<IAssetPackManager> assetPackManager = ProviderUtils.toSupplier(this.assetPackManagerProvider);
        AssetPackListenerRegistry registry = this.registryProvider.get();
        ContextClient contextClient = this.contextClientProvider.get();
        ExtractorSessionStore sessionStore = this.sessionStoreProvider.get();
        PackProgressTracker progressTracker = this.progressTrackerProvider.get();
        ConfirmationIntentHandler confirmationHandler = this.confirmationHandlerProvider.get();
        Supplier<Executor> executor = ProviderUtils.toSupplier(this.executorProvider);
        ScopedCleanupFlag cleanupFlag = this.cleanupFlagProvider.get();
        // The arguments follow AssetPackManager's parameter order, with the two Suppliers in the
        // second and eighth places, and a new manager is returned on every call.
        return new AssetPackManager(storage, assetPackManager, registry, contextClient, sessionStore, progressTracker, confirmationHandler, executor, cleanupFlag);
    }
}
