package com.google.android.play.core.assetpacks;

import java.util.Map;

/** The states of several asset packs with the bytes they take together. */
public abstract class AssetPackStates {

    public abstract long totalBytes();

    /**
     * AssetPackStatesImpl.equals compares this map with Map.equals, so its states need value
     * equality for two results to match.
     */
    public abstract Map<String, AssetPackState> packStates();
}
