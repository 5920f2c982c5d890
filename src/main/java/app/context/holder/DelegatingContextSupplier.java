/*
 * Provider that also exposes getContext. Both get and getContext call getContext on the
 * contextSource field.
 */
package app.context.holder;

import app.review.binder.Provider;

import android.content.Context;

public final class DelegatingContextSupplier implements Provider {
    private ContextSource contextSource;

    @Override
    public final Object get() {
        getContext();
        throw null;
    }

    public final Context getContext() {
        contextSource.getContext();
        throw null;
    }
}
