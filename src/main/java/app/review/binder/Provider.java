/*
 * Generic source of a T on each get call, implemented by ContextProvider and SettableProvider.
 */
package app.review.binder;

public interface Provider<T> {
    T get();
}
