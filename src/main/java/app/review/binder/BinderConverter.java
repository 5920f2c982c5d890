/*
 * Turns an IBinder into an interface of type S. ConnectedTask uses it to build the connector's
 * service.
 */
package app.review.binder;

import android.os.IBinder;

public interface BinderConverter<S> {
    S convert(IBinder binder);
}
