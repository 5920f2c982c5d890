/*
 * Builds the object graph for asset pack delivery in the constructor by chaining providers, so
 * that each provider receives the providers of what it depends on. The inject methods then hand
 * the finished objects to the two extraction services. Construction order matters, because a
 * provider must exist before it is passed on. For that reason the pack-manager and
 * listener-registry providers start as settable placeholders. They get their real delegates only
 * after the providers that need them have been created.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.SettableProvider;
import com.google.android.play.core.common.ScopedCleanupFlag;
import com.google.android.play.core.common.ScopedCleanupFlagProvider;
import java.util.concurrent.Executor;

/** Wires the asset pack providers and injects the extraction services. */
public final class AssetPackServiceInjector implements ExtractionServiceInjector {

  /**
   * Kept so the foreground service can be given its context straight from the holder in inject,
   * not through contextProvider.
   */
  private final LocalTestingHelper appContextHolder;
  private Provider<Context> contextProvider;
  private Provider<PackageVersionCache> versionCacheProvider;
  private Provider<AssetPackStorage> storageProvider;
  private Provider<PackProgressTracker> progressTrackerProvider;
  private Provider<AssetPackServiceImpl> serviceImplProvider;
  private Provider<String> localTestingDirProvider;
  private Provider<IAssetPackManager> packManagerProvider;
  private Provider<Executor> backgroundExecutorProvider;
  private Provider<ExtractorSessionStore> sessionStoreProvider;
  private Provider<AssetPackListenerRegistry> registryProvider;
  private Provider<ChunkExtractor> chunkExtractorProvider;
  private Provider<SliceDownloadStarter> downloadStarterProvider;
  private Provider<SliceVerifier> sliceVerifierProvider;
  private Provider<ScopedCleanupFlag> cleanupFlagProvider;
  private Provider<PackFileMover> packFileMoverProvider;
  private Provider<TailChunkMover> tailChunkMoverProvider;
  private Provider<ChunkStreamSource> chunkStreamSourceProvider;
  private Provider<ExtractorTaskFinder> taskFinderProvider;
  private Provider<ExtractorLooper> extractorLooperProvider;
  private Provider<ConfirmationIntentHandler> confirmationHandlerProvider;
  private Provider<Executor> listenerExecutorProvider;
  private Provider<LocalTestingAssetPackManager> localTestingManagerProvider;
  private Provider contextClientProvider;
  private Provider<AssetPackManager> assetPackManagerProvider;
  private Provider<ExtractionServiceHelper> extractionHelperProvider;

  AssetPackServiceInjector(LocalTestingHelper appContextHolder) {
    this.appContextHolder = appContextHolder;

    // Every provider below that needs a Context gets this one, so all of them share the holder
    // passed in.
    contextProvider = new ContextProvider(appContextHolder);

    // The cast null only selects which constructor overload of the shared provider class is used,
    // and the same pattern recurs below with char[], short[], byte[] and int[].
    versionCacheProvider = ProviderUtils.provide(new SliceStepsProvider(contextProvider, (char[]) null));

    storageProvider = ProviderUtils.provide(new AssetPackServicesProvider(contextProvider, versionCacheProvider, (short[]) null));

    progressTrackerProvider = ProviderUtils.provide(ProgressTrackerFactoryHolder.INSTANCE);

    // Same provider class as the storage provider, but the type of the null picks another
    // overload, which takes the progress tracker instead of the version cache.
    serviceImplProvider = ProviderUtils.provide(new AssetPackServicesProvider(contextProvider, progressTrackerProvider, (char[]) null));

    localTestingDirProvider = ProviderUtils.provide(new LocalTestingDirProvider(contextProvider));

    // Settable providers break the dependency cycles; their delegates are set further below.
    packManagerProvider = new SettableProvider<>();

    backgroundExecutorProvider = ProviderUtils.provide(BackgroundExecutorFactoryHolder.INSTANCE);

    // Receives packManagerProvider while it is still an empty placeholder, which works as long as
    // get() is not called on it before its delegate is set further down.
    sessionStoreProvider = ProviderUtils.provide(new ExtractorPartsProvider(storageProvider, packManagerProvider, progressTrackerProvider, backgroundExecutorProvider));

    // The registry needs the session store and extractor looper built below, and they reach back
    // to it through the chunk extractor, so it starts empty.
    registryProvider = new SettableProvider<>();

    chunkExtractorProvider = ProviderUtils.provide(new ExtractorPartsProvider(storageProvider, packManagerProvider, registryProvider, progressTrackerProvider, (byte[]) null));

    downloadStarterProvider = ProviderUtils.provide(new SliceStepsProvider(storageProvider, (short[]) null));

    sliceVerifierProvider = ProviderUtils.provide(new SliceStepsProvider(storageProvider));

    cleanupFlagProvider = ProviderUtils.provide(ScopedCleanupFlagProvider.getInstance());

    packFileMoverProvider = ProviderUtils.provide(new MoverAndLocalManagerProvider(storageProvider, packManagerProvider, sessionStoreProvider, backgroundExecutorProvider, progressTrackerProvider, cleanupFlagProvider));

    tailChunkMoverProvider = ProviderUtils.provide(new AssetPackServicesProvider(storageProvider, packManagerProvider, (int[]) null));

    chunkStreamSourceProvider = ProviderUtils.provide(new SliceStepsProvider(packManagerProvider, (byte[]) null));

    taskFinderProvider = ProviderUtils.provide(new ExtractorPartsProvider(sessionStoreProvider, storageProvider, chunkStreamSourceProvider, cleanupFlagProvider, (char[]) null));

    // The looper takes the session store, pack manager, chunk extractor, download starter,
    // verifier, file and tail-chunk movers and task finder, so it must come after all of them.
    extractorLooperProvider = ProviderUtils.provide(new LooperAndRegistryProvider(sessionStoreProvider, packManagerProvider, chunkExtractorProvider, downloadStarterProvider, sliceVerifierProvider, packFileMoverProvider, tailChunkMoverProvider, taskFinderProvider));

    confirmationHandlerProvider = ProviderUtils.provide(ConfirmationHandlerFactoryHolder.INSTANCE);

    listenerExecutorProvider = ProviderUtils.provide(DefaultExecutorFactoryHolder.INSTANCE);

    // Fills the registry placeholder, so from here on chunkExtractorProvider, which captured the
    // placeholder, reaches the real registry.
    SettableProvider.setDelegate(registryProvider, ProviderUtils.provide(new LooperAndRegistryProvider(contextProvider, sessionStoreProvider, extractorLooperProvider, packManagerProvider, progressTrackerProvider, confirmationHandlerProvider, backgroundExecutorProvider, listenerExecutorProvider, null)));

    // The local-testing manager needs the now-complete registry and is itself an input of the pack
    // manager, which closes the cycle through packManagerProvider.
    localTestingManagerProvider = ProviderUtils.provide(new MoverAndLocalManagerProvider(localTestingDirProvider, registryProvider, progressTrackerProvider, contextProvider, versionCacheProvider, backgroundExecutorProvider, null));

    // Completes the last placeholder, so every provider created earlier with packManagerProvider
    // now resolves to this delegate.
    SettableProvider.setDelegate(packManagerProvider, ProviderUtils.provide(new IAssetPackManagerProvider(contextProvider, serviceImplProvider, localTestingManagerProvider)));

    contextClientProvider = ProviderUtils.provide(app.context.holder.ContextProvider.create(contextProvider));

    // Manager given to the foreground service in inject, built from both completed placeholders
    // plus the storage, session, executor and cleanup-flag providers.
    assetPackManagerProvider = ProviderUtils.provide(new AssetPackManagerProvider(storageProvider, packManagerProvider, registryProvider, contextClientProvider, sessionStoreProvider, progressTrackerProvider, confirmationHandlerProvider, backgroundExecutorProvider, cleanupFlagProvider));

    ProviderUtils.provide(new AssetPackServicesProvider(assetPackManagerProvider, contextProvider));

    extractionHelperProvider = ProviderUtils.provide(new AssetPackServicesProvider(contextProvider, storageProvider, (byte[]) null));
  }

  @Override
  public void inject(AssetPackExtractionService instance) {
    instance.helper = extractionHelperProvider.get();
  }

  @Override
  public void inject(ExtractionForegroundService instance) {
    instance.context = ContextProvider.provideContext(appContextHolder);
    instance.syncManager = assetPackManagerProvider.get();
  }
}
