package com.google.android.play.core.common;

/**
 * Holds the shared ScopedCleanupFlagProvider instance, built once when this class is first loaded.
 */
final class ScopedCleanupFlagHolder {
    /**
     * Class loading makes this creation lazy and thread-safe without locks.
     */
    static final ScopedCleanupFlagProvider INSTANCE = new ScopedCleanupFlagProvider();
}
