package com.google.android.play.core.assetpacks;

/** Where an installed asset pack lies on the device. */
public abstract class InstalledPack {

    /** The pack's files are extracted into a folder of the app's storage. */
    static final int STORAGE_FILES = 0;

    public abstract String assetsPath();

    public abstract int packStorageMethod();

    public abstract String path();

    /**
     * Always records STORAGE_FILES, with both paths kept as given.
     */
    static InstalledPack create(String path, String assetsPath) {
        return new AssetPackLocation(STORAGE_FILES, path, assetsPath);
    }
}
