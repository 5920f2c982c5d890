/*
 * Generic interface returning a T from get; it has the same shape as Provider but is a separate
 * type.
 */
package app.review.binder;

public interface Supplier<T> {
    T get();
}
