package com.google.android.play.core.assetpacks;

/** Holds a shared provider instance. */
final class ConstantHolder {

    /** Shared provider of the {@link o000OO}. */
    static final ObjectFactory DEFAULT_CHUNK = new ObjectFactory((short[]) null);
}
