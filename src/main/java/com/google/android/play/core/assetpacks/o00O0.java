package com.google.android.play.core.assetpacks;

/**
 * Runnable that calls Oooo000 on the given target when run.
 */
final class o00O0 implements Runnable {
    private final AssetPackStorage OooO0O0;
    private o00O0(AssetPackStorage target) {
        this.OooO0O0 = target;
    }

    static Runnable OooO00o(AssetPackStorage target) {
        return new o00O0(target);
    }

    @Override
    public final void run() {
        this.OooO0O0.markStalePacks();
    }
}
