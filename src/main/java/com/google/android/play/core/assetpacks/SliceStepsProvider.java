package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;

/**
 * One provider class that builds four different objects, chosen by which constructor was used.
 */
public final class SliceStepsProvider implements Provider {

    private final int OooO0O0;
    private final Provider OooO00o;

    public SliceStepsProvider(Provider<AssetPackStorage> provider) {
        this.OooO0O0 = 0;
        this.OooO00o = provider;

    }

    /**
     * The unused array argument only distinguishes this constructor's overload; the same holds for
     * the char and short forms.
     */
    public SliceStepsProvider(Provider<IAssetPackManager> provider, byte[] b) {
        this.OooO0O0 = 1;
        this.OooO00o = provider;
    }

    public SliceStepsProvider(Provider<Context> contextProvider, char[] c) {
        this.OooO0O0 = 2;
        this.OooO00o = contextProvider;
    }

    public SliceStepsProvider(Provider<AssetPackStorage> provider, short[] d) {
        this.OooO0O0 = 3;
        this.OooO00o = provider;
    }


    @Override
    public final Object get() {
        // The constructor used selects which object is built.
        int kind = this.OooO0O0;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    Object value = this.OooO00o.get();
                    return new SliceDownloadStarter((AssetPackStorage) value);
                }
                // Cast assumes the context provider passed in is a ContextProvider.
                Context context = ((ContextProvider) this.OooO00o).get();
                return new PackageVersionCache(context);
            }
            // This kind wraps the provider lazily instead of fetching its value now.
            Supplier lazy = ProviderUtils.asSupplier(this.OooO00o);
            return new ChunkStreamSource(lazy);
        }
        Object value = this.OooO00o.get();
        return new SliceVerifier((AssetPackStorage) value);
    }
}
