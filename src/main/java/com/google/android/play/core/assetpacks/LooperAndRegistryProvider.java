/*
 * Builds either an ExtractorLooper or an AssetPackListenerRegistry, depending on which constructor
 * ran. The eight-provider constructor sets mode 0 for the looper, and the constructor ending in a
 * byte[] sets mode 1 for the registry. Both modes share the same eight provider fields, and the
 * field names do not describe what the fields hold in either mode. Each constructor fills the
 * fields in its own pattern, and get reads them back in that same pattern. Every get call creates
 * a new object with new. Most dependencies are resolved at once, but some providers are passed on
 * as Suppliers made by ProviderUtils.asSupplier.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import java.util.concurrent.Executor;

public final class LooperAndRegistryProvider implements Provider {
    /**
     * 0 means get builds an ExtractorLooper and 1 means it builds an AssetPackListenerRegistry;
     * only the constructors set it.
     */
    private final int mode;
    private final Provider contextSource;
    private final Provider assetPackManagerSource;
    private final Provider taskSource;
    private final Provider chunkSource;
    private final Provider nameSource;
    private final Provider bundleSource;
    private final Provider stringSource;
    private final Provider listSource;

    public LooperAndRegistryProvider(Provider<ExtractorSessionStore> sessionStore, Provider<IAssetPackManager> assetPackManager, Provider<ChunkExtractor> chunkExtractor, Provider<SliceDownloadStarter> downloadStarter, Provider<SliceVerifier> sliceVerifier, Provider<PackFileMover> packFileMover, Provider<TailChunkMover> tailChunkMover, Provider<ExtractorTaskFinder> taskFinder) {
        this.mode = 0;
        this.contextSource = sessionStore;
        this.assetPackManagerSource = assetPackManager;
        this.taskSource = chunkExtractor;
        this.chunkSource = downloadStarter;
        this.nameSource = sliceVerifier;
        this.bundleSource = packFileMover;
        this.stringSource = tailChunkMover;
        this.listSource = taskFinder;
    }

    /**
     * The byte[] only selects this overload and is not stored; in this mode stringSource holds the
     * session store and listSource holds the ExtractorLooper provider.
     */
    public LooperAndRegistryProvider(Provider<Context> context, Provider<ExtractorSessionStore> sessionStore, Provider<ExtractorLooper> extractorLoop, Provider<IAssetPackManager> assetPackManager, Provider<PackProgressTracker> ratioTracker, Provider<ConfirmationIntentHandler> intentHandler, Provider<Executor> executor, Provider<Executor> secondExecutor, byte[] marker) {
        this.mode = 1;
        this.contextSource = context;
        this.stringSource = sessionStore;
        this.listSource = extractorLoop;
        this.assetPackManagerSource = assetPackManager;
        this.nameSource = ratioTracker;
        this.bundleSource = intentHandler;
        this.taskSource = executor;
        this.chunkSource = secondExecutor;
    }

    @Override
    public final Object get() {
        if (this.mode != 0) {
            // In mode 1 contextSource is cast to ContextProvider, so the Context provider passed
            // in must be of that type or this throws ClassCastException.
            Context context = ((ContextProvider) this.contextSource).get();
            Object obj1 = this.stringSource.get();
            Object obj2 = this.listSource.get();
            Supplier accessor = ProviderUtils.asSupplier(this.assetPackManagerSource);
            Object obj3 = this.nameSource.get();
            Object obj4 = this.bundleSource.get();
            Supplier supplier1 = ProviderUtils.asSupplier(this.taskSource);
            Supplier supplier2 = ProviderUtils.asSupplier(this.chunkSource);
            return new AssetPackListenerRegistry(context, (ExtractorSessionStore) obj1, (ExtractorLooper) obj2, accessor, (PackProgressTracker) obj3, (ConfirmationIntentHandler) obj4, supplier1, supplier2);
        }
        // In mode 0 contextSource holds the session store provider, as the first constructor
        // assigned it.
        Object obj = this.contextSource.get();
        Supplier accessor = ProviderUtils.asSupplier(this.assetPackManagerSource);
        Object obj1 = this.taskSource.get();
        Object obj2 = this.chunkSource.get();
        Object obj3 = this.nameSource.get();
        Object obj4 = this.bundleSource.get();
        Object obj5 = this.stringSource.get();
        Object obj6 = this.listSource.get();
        return new ExtractorLooper((ExtractorSessionStore) obj, accessor, (ChunkExtractor) obj1, (SliceDownloadStarter) obj2, (SliceVerifier) obj3, (PackFileMover) obj4, (TailChunkMover) obj5, (ExtractorTaskFinder) obj6);
    }
}
