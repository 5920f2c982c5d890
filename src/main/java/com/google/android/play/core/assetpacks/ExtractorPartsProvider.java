/*
 * Builds one of three extractor parts from four injected providers: a session store, a chunk
 * extractor or a task finder, chosen by which constructor is called. Each get() call builds a new
 * object. Some dependencies are resolved immediately with get(), while others are passed on as
 * suppliers made by ProviderUtils. The constructor parameter names do not match the roles the
 * fields play, so the field each argument lands in, and the cast applied in get(), decide what
 * that argument must provide.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import com.google.android.play.core.common.ScopedCleanupFlag;
import java.util.concurrent.Executor;

/**
 * Provider for one of three types, chosen by the constructor used.
 */
public final class ExtractorPartsProvider implements Provider {
    /** Which of the three types is provided. */
    private final int mode;
    private final Provider OooO00o;
    private final Provider OooO0O0;
    private final Provider OooO0OO_4;
    private final Provider OooO0Oo;

    /**
     * Mode 0 uses the first provider for storage and the third for the progress tracker, and
     * resolves both on each get(). The manager and executor providers are handed on as suppliers.
     */
    public ExtractorPartsProvider(Provider<AssetPackStorage> primary, Provider<IAssetPackManager> secondary,
            Provider<PackProgressTracker> tertiary, Provider<Executor> executor) {
        this.mode = 0;
        this.OooO00o = primary;
        this.OooO0O0 = secondary;
        this.OooO0OO_4 = tertiary;
        this.OooO0Oo = executor;
    }

    /**
     * In mode 1 the fourth provider, not the third, supplies the progress tracker, and the third
     * supplies the listener registry. The byte array only selects this overload.
     */
    public ExtractorPartsProvider(Provider<AssetPackStorage> primary, Provider<IAssetPackManager> secondary,
            Provider<AssetPackListenerRegistry> tertiary, Provider<PackProgressTracker> executor, byte[] bytes) {
        this.mode = 1;
        this.OooO00o = primary;
        this.OooO0O0 = secondary;
        this.OooO0OO_4 = tertiary;
        this.OooO0Oo = executor;
    }

    /**
     * In mode 2 the arguments are stored in reverse role order. The first provider, the session
     * store, goes to OooO0OO_4, and the third, the chunk stream source, goes to OooO00o. The char
     * array only selects the overload.
     */
    public ExtractorPartsProvider(Provider<ExtractorSessionStore> tertiary, Provider<AssetPackStorage> secondary,
            Provider<ChunkStreamSource> primary, Provider<ScopedCleanupFlag> executor, char[] chars) {
        this.mode = 2;
        this.OooO0OO_4 = tertiary;
        this.OooO0O0 = secondary;
        this.OooO00o = primary;
        this.OooO0Oo = executor;
    }

    @Override
    public final Object get() {
        // The constructor used sets the mode: 0 builds an ExtractorSessionStore, 1 builds a ChunkExtractor, and any
        // other value builds an ExtractorTaskFinder.
        switch (mode) {
            case 0: {
                Object primary = OooO00o.get();
                Supplier secondarySupplier = ProviderUtils.toSupplier(OooO0O0);
                Object tertiary = OooO0OO_4.get();
                Supplier executorSupplier = ProviderUtils.toSupplier(OooO0Oo);
                // The casts to concrete types happen only here, so a provider of the wrong type
                // fails with ClassCastException only when get() runs, not at construction.
                return new ExtractorSessionStore(
                        (AssetPackStorage) primary,
                        secondarySupplier,
                        (PackProgressTracker) tertiary,
                        executorSupplier
                );
            }
            case 1: {
                Object primary = OooO00o.get();
                Supplier secondarySupplier = ProviderUtils.toSupplier(OooO0O0);
                // The manager and the listener registry reach the extractor as suppliers, while
                // storage and the tracker are resolved now.
                Supplier tertiarySupplier = ProviderUtils.toSupplier(OooO0OO_4);
                Object executor = OooO0Oo.get();
                return new ChunkExtractor(
                        (AssetPackStorage) primary,
                        secondarySupplier,
                        tertiarySupplier,
                        (PackProgressTracker) executor
                );
            }
            // Any mode other than 0 and 1 lands here, although the constructors set only 2. All
            // four providers are resolved now, in the order session store, storage, stream source,
            // cleanup flag.
            default: {
                Object tertiary = OooO0OO_4.get();
                Object secondary = OooO0O0.get();
                Object primary = OooO00o.get();
                ScopedCleanupFlag executor = (ScopedCleanupFlag) OooO0Oo.get();
                return new ExtractorTaskFinder(
                        (ExtractorSessionStore) tertiary,
                        (AssetPackStorage) secondary,
                        (ChunkStreamSource) primary,
                        executor
                );
            }
        }
    }
}
