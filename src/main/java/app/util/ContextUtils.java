package app.util;

import android.content.Context;

/**
 * Context helpers.
 */
public final class ContextUtils {

  /**
   * The application context, so that a long-lived owner does not keep an Activity; the given
   * context when it has none.
   */
  public static Context getContext(Context context) {
    // context must not be null, because it is dereferenced before the fallback.
    Context applicationContext = context.getApplicationContext();
    return applicationContext != null ? applicationContext : context;
  }
}
