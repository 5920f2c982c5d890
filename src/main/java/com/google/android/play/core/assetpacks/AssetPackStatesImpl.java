package com.google.android.play.core.assetpacks;

import java.util.Map;

final class AssetPackStatesImpl extends AssetPackStates {
    private final long OooO00o;
    private final Map<String, AssetPackState> OooO0O0;

    AssetPackStatesImpl(long j, Map<String, AssetPackState> map) {
        this.OooO00o = j;
        this.OooO0O0 = map;
    }

    @Override
    public final long totalBytes() {
        return this.OooO00o;
    }

    @Override
    public final Map<String, AssetPackState> packStates() {
        return this.OooO0O0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal to any AssetPackStates, not just this class, when totalBytes and packStates both
        // match.
        if (obj instanceof AssetPackStates) {
            AssetPackStates assetPackStates = (AssetPackStates) obj;
            if (this.OooO00o == assetPackStates.totalBytes() && this.OooO0O0.equals(assetPackStates.packStates())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.OooO00o;
        int hashCode = this.OooO0O0.hashCode();
        // Folds the long's two halves together, then mixes in the map hash with the odd multiplier
        // 1000003.
        return ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ hashCode;
    }

    @Override
    public final String toString() {
        long j = this.OooO00o;
        String valueOf = String.valueOf(this.OooO0O0);
        // The fixed 61 sizes the buffer for the literal text and a long; the map text length is
        // added.
        return new StringBuilder(String.valueOf(valueOf).length() + 61).append("AssetPackStates{totalBytes=").append(j).append(", packStates=").append(valueOf).append("}").toString();
    }
}
