/*
 * Adapts a Context provider into a Provider of Object. get switches on the state field, and with
 * the value the constructor stores it falls to the default branch, which asks the delegate for a
 * Context and wraps it in a ContextClient. create is the factory form and passes null for the
 * unused short array.
 */
package app.context.holder;

import app.review.binder.Provider;
import app.review.binder.ValueChecks;
import app.client.ContextClient;

import android.content.Context;

public final class ContextProvider implements Provider<Object> {
    /**
     * The raw type lets get read a Context or ContextHolder from this field, and also cast the
     * field itself to DelegatingContextSupplier.
     */
    private final Provider delegate;
    // Selects the branch taken in get(); the constructor always sets 3.
    private final int state;

    public ContextProvider(Provider<Context> delegate, short[] noop) {
        super();
        state = 3;
        this.delegate = delegate;
    }

    public static ContextProvider create(Provider<Context> delegate) {
        return new ContextProvider(delegate, null);
    }

    @Override
    public final Object get() {
        switch (state) {
            case 0:
                ContextHolder realInstance = (ContextHolder) delegate.get();
                ValueChecks.checkProvidedValue(realInstance);
                return realInstance;
            case 1:
                DelegatingContextSupplier contextSupplier = (DelegatingContextSupplier) delegate;
                contextSupplier.getContext();
                throw null;
            case 2:
                DelegatingContextSupplier delegatingContextSupplier = (DelegatingContextSupplier) delegate;
                delegatingContextSupplier.getContext();
                throw null;
            default:
                // Each call builds a new ContextClient, so callers never share one instance.
                return new ContextClient((Context) delegate.get());
        }
    }
}
