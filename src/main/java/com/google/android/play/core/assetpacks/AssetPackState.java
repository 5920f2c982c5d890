package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import app.review.binder.BundleKeys;

/** The state of one asset pack, as the listeners receive it. */
public abstract class AssetPackState {

    public abstract long bytesDownloaded();

    public abstract int errorCode();

    public abstract String name();

    public abstract int status();

    public abstract long totalBytesToDownload();

    public abstract int transferProgressPercentage();

    public abstract int updateAvailability();

    public abstract String versionTag();

    /**
     * Reads the state of one pack from a session bundle. The status goes through the mapper and
     * the transfer progress is the tracker's fraction for the pack, as a percentage.
     */
    static AssetPackState OooO0o0(Bundle bundle, String pack, PackProgressTracker tracker, IntStringMapper mapper) {
        // Status, byte counts, availability and version tag are keyed per pack. error_code is read
        // without the pack key, so every pack in one bundle gets the same error code.
        int status = mapper.mapCode(bundle.getInt(BundleKeys.packKey("status", pack)), pack);
        // The percentage is rounded, not truncated: a progress of 0.425 gives Math.round(42.5) =
        // 43.
        return new AssetPackStateImpl(
            pack,
            status,
            bundle.getInt("error_code"),
            bundle.getLong(BundleKeys.packKey(BundleKeys.BYTES_DOWNLOADED, pack)),
            bundle.getLong(BundleKeys.packKey("total_bytes_to_download", pack)),
            (int) Math.round(tracker.getProgress(pack) * 100),
            bundle.getInt(BundleKeys.packKey(BundleKeys.UPDATE_AVAILABILITY, pack)),
            bundle.getString(BundleKeys.packKey(BundleKeys.VERSION_TAG, pack), ""));
    }
}
