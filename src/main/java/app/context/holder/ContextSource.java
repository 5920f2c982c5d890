/*
 * Package-private class with one method, getContext, declared to return an Android Context.
 */
package app.context.holder;

import android.content.Context;

final class ContextSource {
    final Context getContext() {
        throw null;
    }
}
