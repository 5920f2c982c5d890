package com.google.android.play.core.common;

/**
 * A flag object handed out by ScopedCleanupFlagProvider; the asset packs read it to run their scoped cleanup.
 */
public final class ScopedCleanupFlag {

    /**
     * Always true: this flag has no state to switch off.
     */
    public boolean isEnabled() {
        return true;
    }
}
