package com.google.android.play.core.assetpacks;

/**
 * Runnable that calls markStalePacks on the given target when run.
 */
final class MarkStalePacksRunnable implements Runnable {
    private final AssetPackStorage storage;
    private MarkStalePacksRunnable(AssetPackStorage target) {
        this.storage = target;
    }

    /**
     * Each call returns a new runnable. markStalePacks runs only when run is called, on the
     * caller's thread.
     */
    static Runnable create(AssetPackStorage target) {
        return new MarkStalePacksRunnable(target);
    }

    @Override
    public final void run() {
        this.storage.markStalePacks();
    }
}
