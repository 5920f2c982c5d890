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

  private final LocalTestingHelper appContextHolder;
  private Provider<Context> contextProvider;
  private Provider<PackageVersionCache> requestProvider;
  private Provider<AssetPackStorage> chunkProvider;
  private Provider<PackProgressTracker> bundleProvider;
  private Provider<AssetPackServiceImpl> bundleTaskProvider;
  private Provider<String> stringProvider;
  private Provider<IAssetPackManager> listProvider;
  private Provider<Executor> executorProvider;
  private Provider<ExtractorSessionStore> extractorProvider;
  private Provider<AssetPackListenerRegistry> mapProvider;
  private Provider<ChunkExtractor> fileProvider;
  private Provider<SliceDownloadStarter> streamProvider;
  private Provider<SliceVerifier> sessionProvider;
  private Provider<ScopedCleanupFlag> commonProvider;
  private Provider<PackFileMover> serviceProvider;
  private Provider<TailChunkMover> intProvider;
  private Provider<ChunkStreamSource> byteProvider;
  private Provider<ExtractorTaskFinder> dataProvider;
  private Provider<ExtractorLooper> assetProvider;
  private Provider<ConfirmationIntentHandler> configProvider;
  private Provider<Executor> executorTwoProvider;
  private Provider<LocalTestingAssetPackManager> taskProvider;
  private Provider pathProvider;
  private Provider<AssetPackManager> receiverProvider;
  private Provider<ExtractionServiceHelper> outputProvider;

  /**
   * Builds the whole provider graph eagerly; each provider must be created after every provider it
   * reads, except the two settable ones, which are wired first and filled in later.
   */
  AssetPackServiceInjector(LocalTestingHelper contextHolder) {
    LocalTestingHelper appContextHolder = contextHolder;
    this.appContextHolder = appContextHolder;

    contextProvider = new ContextProvider(appContextHolder);

    // Wrapping with ProviderUtils.provide makes each of these a shared provider, so every consumer
    // gets the same package version cache, storage and so on.
    requestProvider = ProviderUtils.provide(new SliceStepsProvider(contextProvider, (char[]) null));

    chunkProvider = ProviderUtils.provide(new AssetPackServicesProvider(contextProvider, requestProvider, (short[]) null));

    bundleProvider = ProviderUtils.provide(ProgressTrackerFactoryHolder.DEFAULT_CHUNK);

    bundleTaskProvider = ProviderUtils.provide(new AssetPackServicesProvider(contextProvider, bundleProvider, (char[]) null));

    stringProvider = ProviderUtils.provide(new LocalTestingDirProvider(contextProvider));

    // Settable providers break the dependency cycles; their delegates are set further below.
    listProvider = new SettableProvider<>();

    executorProvider = ProviderUtils.provide(BackgroundExecutorFactoryHolder.OooO00o);

    extractorProvider = ProviderUtils.provide(new ExtractorPartsProvider(chunkProvider, listProvider, bundleProvider, executorProvider));

    // Needed by the extract task handler before the listener registry can be built, because the
    // registry itself depends on the extractor loop built from that handler.
    mapProvider = new SettableProvider<>();

    fileProvider = ProviderUtils.provide(new ExtractorPartsProvider(chunkProvider, listProvider, mapProvider, bundleProvider, (byte[]) null));

    streamProvider = ProviderUtils.provide(new SliceStepsProvider(chunkProvider, (short[]) null));

    sessionProvider = ProviderUtils.provide(new SliceStepsProvider(chunkProvider));

    commonProvider = ProviderUtils.provide(ScopedCleanupFlagProvider.OooO0O0());

    serviceProvider = ProviderUtils.provide(new MoverAndLocalManagerProvider(chunkProvider, listProvider, extractorProvider, executorProvider, bundleProvider, commonProvider));

    intProvider = ProviderUtils.provide(new AssetPackServicesProvider(chunkProvider, listProvider, (int[]) null));

    byteProvider = ProviderUtils.provide(new SliceStepsProvider(listProvider, (byte[]) null));

    dataProvider = ProviderUtils.provide(new ExtractorPartsProvider(extractorProvider, chunkProvider, byteProvider, commonProvider, (char[]) null));

    assetProvider = ProviderUtils.provide(new LooperAndRegistryProvider(extractorProvider, listProvider, fileProvider, streamProvider, sessionProvider, serviceProvider, intProvider, dataProvider));

    configProvider = ProviderUtils.provide(ConfirmationHandlerFactoryHolder.OooO00o);

    executorTwoProvider = ProviderUtils.provide(DefaultExecutorFactoryHolder.INSTANCE);

    // Filling the registry delegate here closes the first cycle: the extractor loop now exists, so
    // the registry can be built from it.
    SettableProvider.setDelegate(mapProvider, ProviderUtils.provide(new LooperAndRegistryProvider(contextProvider, extractorProvider, assetProvider, listProvider, bundleProvider, configProvider, executorProvider, executorTwoProvider, null)));

    // The asset pack extractor reads the registry, so this must come after its delegate is set.
    taskProvider = ProviderUtils.provide(new MoverAndLocalManagerProvider(stringProvider, mapProvider, bundleProvider, contextProvider, requestProvider, executorProvider, null));

    // Closes the second cycle; calling get on the list provider before this line would find no
    // delegate.
    SettableProvider.setDelegate(listProvider, ProviderUtils.provide(new IAssetPackManagerProvider(contextProvider, bundleTaskProvider, taskProvider)));

    pathProvider = ProviderUtils.provide(app.context.holder.ContextProvider.create(contextProvider));

    receiverProvider = ProviderUtils.provide(new AssetPackManagerProvider(chunkProvider, listProvider, mapProvider, pathProvider, extractorProvider, bundleProvider, configProvider, executorProvider, commonProvider));

    // The result is not kept; only the call's side effects, if any, remain.
    ProviderUtils.provide(new AssetPackServicesProvider(receiverProvider, contextProvider));

    outputProvider = ProviderUtils.provide(new AssetPackServicesProvider(contextProvider, chunkProvider, (byte[]) null));
  }

  @Override
  public void OooO0O0(AssetPackExtractionService instance) {
    // Hands the extraction service the shared helper from the graph.
    instance.helper = outputProvider.get();
  }

  @Override
  public void OooO00o(ExtractionForegroundService instance) {
    // Reads the context straight from the holder instead of going through contextProvider.
    instance.context = ContextProvider.provideContext(appContextHolder);
    instance.syncManager = receiverProvider.get();
  }
}
