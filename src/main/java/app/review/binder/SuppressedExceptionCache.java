/*
 * Maps throwables to lists of suppressed exceptions, keyed by WeakThrowableKey objects registered
 * with a reference queue.
 */
package app.review.binder;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class SuppressedExceptionCache {

    private final ConcurrentHashMap<WeakThrowableKey, List<Throwable>>
            cache = new ConcurrentHashMap<>(16, 0.75f, 10);
    private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    public final List<Throwable> getSuppressed(Throwable throwable) {
        // Keys enqueued after collection are removed first, so entries do not accumulate.
        for (Object x = null; (x = referenceQueue.poll()) != null; )
            cache.remove(x);
        // Lookup-only key with no queue; only the stored key is registered.
        List<Throwable> existing = cache.get(new WeakThrowableKey(throwable, null));
        if (existing != null)
            return existing;
        List<Throwable> created = new Vector<>(2);
        // putIfAbsent settles races: if another thread stored a list first, that list is returned.
        existing = cache.putIfAbsent(new WeakThrowableKey(throwable, referenceQueue), created);
        return (existing == null) ? created : existing;
    }

}
