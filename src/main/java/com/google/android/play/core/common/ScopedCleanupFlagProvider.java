package com.google.android.play.core.common;

import app.review.binder.Provider;

public final class ScopedCleanupFlagProvider implements Provider {
    /**
     * Returns the single shared instance held by ScopedCleanupFlagHolder.
     */
    public static ScopedCleanupFlagProvider OooO0O0() {
        return ScopedCleanupFlagHolder.OooO00o;
    }

    public static ScopedCleanupFlag OooO0OO() {
        return new ScopedCleanupFlag();
    }

    @Override // app.review.binder.Provider
    public final Object get() {
        return OooO0OO();
    }
}
