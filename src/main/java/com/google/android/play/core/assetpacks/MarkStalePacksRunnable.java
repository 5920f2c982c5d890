package com.google.android.play.core.assetpacks;

/**
 * Runnable that calls markStalePacks on the given target when run.
 */
final class MarkStalePacksRunnable implements Runnable {
    private final AssetPackStorage OooO0O0;
    private MarkStalePacksRunnable(AssetPackStorage target) {
        this.OooO0O0 = target;
    }

    static Runnable create(AssetPackStorage target) {
        return new MarkStalePacksRunnable(target);
    }

    @Override
    public final void run() {
        this.OooO0O0.markStalePacks();
    }
}
