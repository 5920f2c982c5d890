package com.google.android.play.core.common;

import app.review.binder.Provider;

public final class OooO implements Provider {
    /**
     * Returns the single shared instance held by OooO0o.
     */
    public static OooO OooO0O0() {
        return OooO0o.OooO00o;
    }

    public static ReviewInfoFactory OooO0OO() {
        return new ReviewInfoFactory();
    }

    @Override // app.review.binder.Provider
    public final Object get() {
        return OooO0OO();
    }
}
