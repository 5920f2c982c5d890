/*
 * SuppressionHandler that records exception as suppressed inside e, using Throwable.addSuppressed.
 */
package app.review.binder;

final class ThrowableSuppressor extends SuppressionHandler {

    @Override
    public final void addSuppressed(Throwable e, Throwable exception) {
        e.addSuppressed(exception);
    }
}
