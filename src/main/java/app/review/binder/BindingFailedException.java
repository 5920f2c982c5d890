package app.review.binder;

import app.tasks.TaskException;

/**
 * The service refused the bind; every request queued on the connector fails with it.
 */
public final class BindingFailedException extends TaskException {

    public BindingFailedException() {
        // A fixed message with no cause attached.
        super("Failed to bind to the service.");
    }
}
