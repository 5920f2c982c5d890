/*
 * Callback with a single method that takes no arguments and returns no result.
 */
package app.review.binder;

public interface TaskAction {
    void invoke();
}
