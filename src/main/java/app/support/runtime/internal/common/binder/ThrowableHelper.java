package app.support.runtime.internal.common.binder;

/**
 * Attaches a failure that happened while cleaning up to the error being thrown.
 */
public final class ThrowableHelper {

    public static void addSuppressed(Throwable e, Throwable suppressed) {
        // addSuppressed throws for a null suppressed throwable and when suppressed is e itself.
        e.addSuppressed(suppressed);
    }
}
