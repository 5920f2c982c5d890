package app.review.binder;

/**
 * Wraps providers so that their value is made once, on first use, and then shared.
 */
public final class ProviderUtils {

    // Every consumer of the returned provider gets the same instance.
    public static <T> Provider<T> provide(Provider<T> provider) {
        // Every call makes a new wrapper, so two calls with the same provider give two instances.
        return new SharedProvider<T>(provider);
    }

    // Lazy: the provider is not asked until the supplier's first get().
    public static <T> Supplier<T> asSupplier(Provider<T> provider) {
        return new SharedProvider<T>(provider);
    }

    public static <T> Supplier<T> toSupplier(Provider<T> provider) {
        // Works exactly like asSupplier.
        return asSupplier(provider);
    }
}
