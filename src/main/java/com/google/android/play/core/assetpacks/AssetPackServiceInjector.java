package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.SettableProvider;
import com.google.android.play.core.common.ReviewInfoFactory;
import java.util.concurrent.Executor;

/** Wires the asset pack providers and injects the extraction services. */
public final class AssetPackServiceInjector implements OooO0o {

  private final LocalTestingHelper appContextHolder;
  private Provider<Context> contextProvider;
  private Provider<PackageVersionCache> requestProvider;
  private Provider<AssetPackStorage> chunkProvider;
  private Provider<o000OO> bundleProvider;
  private Provider<o000oOoO> bundleTaskProvider;
  private Provider<String> stringProvider;
  private Provider<IAssetPackManager> listProvider;
  private Provider<Executor> executorProvider;
  private Provider<o000O0O0> extractorProvider;
  private Provider<o00Ooo> mapProvider;
  private Provider<o0000> fileProvider;
  private Provider<o00OO00O> streamProvider;
  private Provider<oOO00O> sessionProvider;
  private Provider<ReviewInfoFactory> commonProvider;
  private Provider<PackFileMover> serviceProvider;
  private Provider<oo0o0O0> intProvider;
  private Provider<o000000> byteProvider;
  private Provider<o000OOo0> dataProvider;
  private Provider<o0000oo> assetProvider;
  private Provider<o00000> configProvider;
  private Provider<Executor> executorTwoProvider;
  private Provider<o00oOoo> taskProvider;
  private Provider pathProvider;
  private Provider<o00OOO00> receiverProvider;
  private Provider<o0O0O00> outputProvider;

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
    requestProvider = ProviderUtils.provide(new o00O00OO(contextProvider, (char[]) null));

    chunkProvider = ProviderUtils.provide(new o00OOOOo(contextProvider, requestProvider, (short[]) null));

    bundleProvider = ProviderUtils.provide(ConstantHolder.DEFAULT_CHUNK);

    bundleTaskProvider = ProviderUtils.provide(new o00OOOOo(contextProvider, bundleProvider, (char[]) null));

    stringProvider = ProviderUtils.provide(new LocalTestingDirProvider(contextProvider));

    // Settable providers break the dependency cycles; their delegates are set further below.
    listProvider = new SettableProvider<>();

    executorProvider = ProviderUtils.provide(o00OOOO0.OooO00o);

    extractorProvider = ProviderUtils.provide(new o000O(chunkProvider, listProvider, bundleProvider, executorProvider));

    // Needed by the extract task handler before the listener registry can be built, because the
    // registry itself depends on the extractor loop built from that handler.
    mapProvider = new SettableProvider<>();

    fileProvider = ProviderUtils.provide(new o000O(chunkProvider, listProvider, mapProvider, bundleProvider, (byte[]) null));

    streamProvider = ProviderUtils.provide(new o00O00OO(chunkProvider, (short[]) null));

    sessionProvider = ProviderUtils.provide(new o00O00OO(chunkProvider));

    commonProvider = ProviderUtils.provide(com.google.android.play.core.common.OooO.OooO0O0());

    serviceProvider = ProviderUtils.provide(new AssetPackStorageProvider(chunkProvider, listProvider, extractorProvider, executorProvider, bundleProvider, commonProvider));

    intProvider = ProviderUtils.provide(new o00OOOOo(chunkProvider, listProvider, (int[]) null));

    byteProvider = ProviderUtils.provide(new o00O00OO(listProvider, (byte[]) null));

    dataProvider = ProviderUtils.provide(new o000O(extractorProvider, chunkProvider, byteProvider, commonProvider, (char[]) null));

    assetProvider = ProviderUtils.provide(new ObjectProvider(extractorProvider, listProvider, fileProvider, streamProvider, sessionProvider, serviceProvider, intProvider, dataProvider));

    configProvider = ProviderUtils.provide(o00000O0.OooO00o);

    executorTwoProvider = ProviderUtils.provide(SingletonHolder.INSTANCE);

    // Filling the registry delegate here closes the first cycle: the extractor loop now exists, so
    // the registry can be built from it.
    SettableProvider.setDelegate(mapProvider, ProviderUtils.provide(new ObjectProvider(contextProvider, extractorProvider, assetProvider, listProvider, bundleProvider, configProvider, executorProvider, executorTwoProvider, null)));

    // The asset pack extractor reads the registry, so this must come after its delegate is set.
    taskProvider = ProviderUtils.provide(new AssetPackStorageProvider(stringProvider, mapProvider, bundleProvider, contextProvider, requestProvider, executorProvider, null));

    // Closes the second cycle; calling get on the list provider before this line would find no
    // delegate.
    SettableProvider.setDelegate(listProvider, ProviderUtils.provide(new o00Oo00(contextProvider, bundleTaskProvider, taskProvider)));

    pathProvider = ProviderUtils.provide(app.context.holder.ContextProvider.create(contextProvider));

    receiverProvider = ProviderUtils.provide(new o00OOO0(chunkProvider, listProvider, mapProvider, pathProvider, extractorProvider, bundleProvider, configProvider, executorProvider, commonProvider));

    // The result is not kept; only the call's side effects, if any, remain.
    ProviderUtils.provide(new o00OOOOo(receiverProvider, contextProvider));

    outputProvider = ProviderUtils.provide(new o00OOOOo(contextProvider, chunkProvider, (byte[]) null));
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
