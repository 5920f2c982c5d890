package com.google.android.play.core.common;

/**
 * A flag object handed out by OooO; the asset packs read it to run their scoped cleanup.
 */
public final class ReviewInfoFactory {

    public boolean isEnabled() {
        return true;
    }
}
