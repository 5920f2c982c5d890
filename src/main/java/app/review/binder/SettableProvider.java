/*
 * Provider whose target is set once after construction; get then forwards to it.
 */
package app.review.binder;

public final class SettableProvider<T> implements Provider<T> {
    private Provider<T> target;

    public static <T> void setDelegate(Provider<T> instance, Provider<T> delegate) {
        ValueChecks.checkValue(delegate);
        // The cast throws ClassCastException if instance is not a SettableProvider.
        SettableProvider<T> settableProvider = (SettableProvider<T>) instance;
        // A second setDelegate throws IllegalStateException, so the target is assigned at most
        // once.
        if (settableProvider.target != null) {
            throw new IllegalStateException();
        } else {
            settableProvider.target = delegate;
        }
    }

    @Override
    public final T get() {
        Provider<T> target = this.target;
        if (target != null) {
            return target.get();
        }

        // Calling get before setDelegate ends here, with an IllegalStateException.
        throw new IllegalStateException();
    }
}
