package com.google.android.play.core.assetpacks;

/**
 * Shared factory built with the no-argument constructor, so its get() always returns a new default
 * executor.
 */
final class SingletonHolder {
    static final ObjectFactory INSTANCE = new ObjectFactory();
}
