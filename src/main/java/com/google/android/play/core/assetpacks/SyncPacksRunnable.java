package com.google.android.play.core.assetpacks;

/**
 * Runs one of two extractor calls chosen by the mode field.
 */
final class SyncPacksRunnable implements Runnable {
    private final int OooO0OO;
    private final AssetPackManager OooO0O0;

    SyncPacksRunnable(AssetPackManager extractor, byte[] bytes) {
        // This constructor always sets mode 1 and ignores the bytes, so run calls syncPacks.
        this.OooO0OO = 1;
        this.OooO0O0 = extractor;
    }

    @Override
    public final void run() {
        // Any nonzero mode syncs; only 0 cleans up storage, and the constructor here always sets
        // 1.
        if (this.OooO0OO != 0) {
            this.OooO0O0.syncPacks();
        } else {
            this.OooO0O0.cleanUpStorage();
        }
    }
}
