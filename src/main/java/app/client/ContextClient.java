package app.client;

import android.content.Context;

/**
 * A client built around the Context it was given.
 */
public final class ContextClient {
    /**
     * Held exactly as passed in for the client's whole lifetime.
     */
    final Context context;

    public ContextClient(Context context) {
        this.context = context;
    }
}
