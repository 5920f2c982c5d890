package com.google.android.play.core.assetpacks;

import android.content.Context;

/**
 * One provider class that builds four different objects, chosen by which constructor was used.
 */
public final class o00O00OO implements OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO {

    private final int OooO0O0;
    private final OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO OooO00o;

    public o00O00OO(OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO<AssetPackStorage> provider) {
        this.OooO0O0 = 0;
        this.OooO00o = provider;

    }

    /**
     * The unused array argument only distinguishes this constructor's overload; the same holds for
     * the char and short forms.
     */
    public o00O00OO(OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO<IAssetPackManager> provider, byte[] b) {
        this.OooO0O0 = 1;
        this.OooO00o = provider;
    }

    public o00O00OO(OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO<Context> contextProvider, char[] c) {
        this.OooO0O0 = 2;
        this.OooO00o = contextProvider;
    }

    public o00O00OO(OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO<AssetPackStorage> provider, short[] d) {
        this.OooO0O0 = 3;
        this.OooO00o = provider;
    }


    @Override
    public final Object OooO00o() {
        // The constructor used selects which object is built.
        int kind = this.OooO0O0;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    Object value = this.OooO00o.OooO00o();
                    return new o00OO00O((AssetPackStorage) value);
                }
                // Cast assumes the context provider passed in is an ContextProvider.
                Context context = ((ContextProvider) this.OooO00o).OooO00o();
                return new PackageVersionCache(context);
            }
            // This kind wraps the provider lazily instead of fetching its value now.
            OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000 lazy = OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000O.OooO0OO(this.OooO00o);
            return new o000000(lazy);
        }
        Object value = this.OooO00o.OooO00o();
        return new oOO00O((AssetPackStorage) value);
    }
}
