package app.review.binder;

/**
 * Asks its provider once, on the first get(), and returns that value from then on.
 */
final class SharedProvider<T> implements Provider<T>, Supplier<T> {
    /**
     * A sentinel, so a null from the provider is cached too and the provider is not asked again.
     */
    private static final Object UNSET = new Object();

    private final Provider<T> provider;
    private volatile Object instance = UNSET;

    SharedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        Object result = instance;
        if (result == UNSET) {
            // The field is read again under the lock, so racing threads call the provider at most
            // once. volatile makes the stored value visible to readers that take no lock.
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                }
            }
        }
        return (T) result;
    }
}
