package app.review.binder;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak map key for a throwable, equal to another key only for the very same throwable.
 */
final class WeakThrowableKey extends WeakReference<Throwable> {
    private final int hash;

    WeakThrowableKey(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        // The hash is taken now, because after collection get() is null and the hash must stay the
        // same so the key can still be removed.
        this.hash = System.identityHashCode(throwable);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    // A collected key stays equal to itself, so the cache can still remove it.
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Compares identity, not equals(), so two equal throwables are still different keys.
        return other instanceof WeakThrowableKey && get() != null && get() == ((WeakThrowableKey) other).get();
    }
}
