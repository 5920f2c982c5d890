/*
 * Serves ScopedCleanupFlag objects: getInstance returns the one provider that
 * ScopedCleanupFlagHolder holds, and get, the Provider method, builds a new flag on each call
 * through createFlag.
 */
package com.google.android.play.core.common;

import app.review.binder.Provider;

public final class ScopedCleanupFlagProvider implements Provider {
    /**
     * Returns the single shared instance held by ScopedCleanupFlagHolder.
     */
    public static ScopedCleanupFlagProvider getInstance() {
        return ScopedCleanupFlagHolder.INSTANCE;
    }

    public static ScopedCleanupFlag createFlag() {
        return new ScopedCleanupFlag();
    }

    @Override // app.review.binder.Provider
    public final Object get() {
        return createFlag();
    }
}
