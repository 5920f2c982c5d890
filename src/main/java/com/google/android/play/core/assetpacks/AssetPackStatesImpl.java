/*
 * A value holder whose equals, hashCode and toString derive only from the total byte count and the
 * pack-state map, so two instances with equal fields behave as one key in hash collections.
 */
package com.google.android.play.core.assetpacks;

import java.util.Map;

final class AssetPackStatesImpl extends AssetPackStates {
    private final long totalBytes;
    /**
     * Kept as the reference passed in, so later changes to the caller's map show in packStates,
     * equals and hashCode.
     */
    private final Map<String, AssetPackState> packStates;

    AssetPackStatesImpl(long totalBytes, Map<String, AssetPackState> packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }

    @Override
    public final long totalBytes() {
        return this.totalBytes;
    }

    @Override
    public final Map<String, AssetPackState> packStates() {
        return this.packStates;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any AssetPackStates, not only this class, and compares through its accessors.
        if (obj instanceof AssetPackStates) {
            AssetPackStates assetPackStates = (AssetPackStates) obj;
            if (this.totalBytes == assetPackStates.totalBytes() && this.packStates.equals(assetPackStates.packStates())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.totalBytes;
        int hashCode = this.packStates.hashCode();
        return ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ hashCode;
    }

    @Override
    public final String toString() {
        long j = this.totalBytes;
        String valueOf = String.valueOf(this.packStates);
        // The 61 extra characters cover the 41 fixed ones plus the 20 of the longest long, such as
        // -9223372036854775808.
        return new StringBuilder(String.valueOf(valueOf).length() + 61).append("AssetPackStates{totalBytes=").append(j).append(", packStates=").append(valueOf).append("}").toString();
    }
}
