/*
 * Builds a PackFileMover (variant 0, the six-provider constructor) or a
 * LocalTestingAssetPackManager (variant 1, the constructor ending in byte[]) each time get is
 * called. Both variants share the six provider fields. The first constructor fills them in
 * argument order. The second constructor takes them in a different order under the same parameter
 * names, so in variant 1 firstProvider holds the Executor and sixthProvider holds the String. Some
 * providers are handed on as Suppliers from ProviderUtils.asSupplier instead of being resolved in
 * get.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import com.google.android.play.core.common.ScopedCleanupFlag;

import java.io.File;
import java.util.concurrent.Executor;

public final class MoverAndLocalManagerProvider implements Provider {
    // 0 builds a PackFileMover, 1 builds a LocalTestingAssetPackManager
    private final int variant;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider sixthProvider;

    public MoverAndLocalManagerProvider(Provider<AssetPackStorage> firstProvider, Provider<IAssetPackManager> secondProvider, Provider<ExtractorSessionStore> thirdProvider, Provider<Executor> fourthProvider, Provider<PackProgressTracker> fifthProvider, Provider<ScopedCleanupFlag> sixthProvider) {
        this.variant = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * The byte[] only picks this overload and is not kept; each parameter is stored in the field
     * of the same name.
     */
    public MoverAndLocalManagerProvider(Provider<String> sixthProvider, Provider<AssetPackListenerRegistry> secondProvider, Provider<PackProgressTracker> fifthProvider, Provider<Context> fourthProvider, Provider<PackageVersionCache> thirdProvider, Provider<Executor> firstProvider, byte[] bytes) {
        this.variant = 1;
        this.sixthProvider = sixthProvider;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.fourthProvider = fourthProvider;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
    }

    @Override
    public final Object get() {
        if (variant == 0) {
            Object object = this.firstProvider.get();
            // The IAssetPackManager and Executor providers go to PackFileMover as Suppliers, while
            // the other four are resolved here.
            Supplier assetPackManager = ProviderUtils.asSupplier(this.secondProvider);
            Object metadataStore = this.thirdProvider.get();
            Supplier executorProvider = ProviderUtils.asSupplier(this.fourthProvider);
            Object mergeCompletionCallback = this.fifthProvider.get();
            ScopedCleanupFlag cleanupFlag = (ScopedCleanupFlag) this.sixthProvider.get();

            AssetPackStorage assetPackStorage = (AssetPackStorage) object;
            PackProgressTracker progressTracker = (PackProgressTracker) mergeCompletionCallback;
            ExtractorSessionStore sessionStore = (ExtractorSessionStore) metadataStore;
            return new PackFileMover(assetPackStorage, assetPackManager, sessionStore, executorProvider, progressTracker, cleanupFlag);
        } else {
            Object localTestingDir = this.sixthProvider.get();
            Object assetUpdater = this.secondProvider.get();
            Object metadataStore = this.fifthProvider.get();
            // In variant 1, fourthProvider must be a ContextProvider, or this cast throws
            // ClassCastException.
            Object context = ((ContextProvider) this.fourthProvider).get();
            Object packageInfoExtractor = this.thirdProvider.get();
            Supplier executorProvider = ProviderUtils.asSupplier(this.firstProvider);

            File externalFilesDir;
            AssetPackListenerRegistry registry = (AssetPackListenerRegistry) assetUpdater;
            PackProgressTracker progressTracker = (PackProgressTracker) metadataStore;
            Context context1 = (Context) context;
            PackageVersionCache packageVersionCache = (PackageVersionCache) packageInfoExtractor;

            // A non-null String from sixthProvider names a subdirectory of the app's external
            // files dir; for example, "packs" gives <external files dir>/packs, while null uses
            // that dir itself.
            if (localTestingDir != null) {
                externalFilesDir = new File(context1.getExternalFilesDir(null), (String) localTestingDir);
            } else {
                externalFilesDir = context1.getExternalFilesDir(null);
            }

            return new LocalTestingAssetPackManager(externalFilesDir, registry, progressTracker, context1, packageVersionCache, executorProvider);
        }
    }
}
