package app.review.binder;

/**
 * Names the per-pack and per-slice entries of the asset pack session bundles. The client and the
 * store side build the keys here, so both read the same entries.
 */
public final class BundleKeys {

    /** A plain key followed by the name it belongs to, for example "status:base_assets". */
    public static final String KEY_FORMAT = "%s:%s";

    /** Per-pack key of the bytes already downloaded. */
    public static final String BYTES_DOWNLOADED = "bytes_downloaded";

    /** Per-pack key of the version tag. */
    public static final String VERSION_TAG = "pack_version_tag";

    /** Per-pack key of the update availability. */
    public static final String UPDATE_AVAILABILITY = "update_availability";

    /**
     * Never instantiated; it holds only constants and static helpers.
     */
    private BundleKeys() {
    }

    public static String packKey(String key, String pack) {
        return String.format(KEY_FORMAT, key, pack);
    }

    /** A slice key is the pack key of the plain key, followed by the slice id. */
    public static String sliceKey(String key, String pack, String sliceId) {
        // For example, sliceKey("status", "base_assets", "s1") gives "status:base_assets:s1".
        return packKey(packKey(key, pack), sliceId);
    }
}
