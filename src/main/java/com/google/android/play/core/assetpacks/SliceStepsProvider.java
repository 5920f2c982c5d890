/*
 * Builds one of four extractor step objects on each get call, choosing the type by which
 * constructor made this provider. The array arguments only tell the constructor overloads apart;
 * their contents are never read.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;

public final class SliceStepsProvider implements Provider {

    /**
     * Set once by the constructor: 0 builds a SliceVerifier, 1 a ChunkStreamSource, 2 a
     * PackageVersionCache and 3 a SliceDownloadStarter.
     */
    private final int kind;
    private final Provider provider;

    public SliceStepsProvider(Provider<AssetPackStorage> provider) {
        this.kind = 0;
        this.provider = provider;

    }

    public SliceStepsProvider(Provider<IAssetPackManager> provider, byte[] b) {
        this.kind = 1;
        this.provider = provider;
    }

    public SliceStepsProvider(Provider<Context> contextProvider, char[] c) {
        this.kind = 2;
        this.provider = contextProvider;
    }

    /**
     * Takes the same provider type as the kind 0 constructor, so only the short[] argument picks
     * kind 3.
     */
    public SliceStepsProvider(Provider<AssetPackStorage> provider, short[] d) {
        this.kind = 3;
        this.provider = provider;
    }


    @Override
    public final Object get() {
        // The constructor used selects which object is built.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    Object value = this.provider.get();
                    return new SliceDownloadStarter((AssetPackStorage) value);
                }
                // Cast assumes the context provider passed in is a ContextProvider.
                Context context = ((ContextProvider) this.provider).get();
                return new PackageVersionCache(context);
            }
            // Only this kind hands the provider on wrapped; the others call get on it before
            // building.
            Supplier lazy = ProviderUtils.asSupplier(this.provider);
            return new ChunkStreamSource(lazy);
        }
        Object value = this.provider.get();
        return new SliceVerifier((AssetPackStorage) value);
    }
}
