/*
 * Provider that takes the context from the wrapped provider and returns the local testing
 * directory from that app's metadata, or null when none is set.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.Provider;

import android.content.Context;

/** Provides the local testing directory of the app. */
public final class LocalTestingDirProvider implements Provider {

    private final Provider<Context> contextProvider;

    public LocalTestingDirProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return LocalTestingHelper.getLocalTestingDir(((ContextProvider) this.contextProvider).get());
    }
}
