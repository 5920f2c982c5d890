/*
 * Every method logs under the tag given to the constructor; only the level and an optional
 * throwable differ.
 */
package app.review.binder;

import android.util.Log;

import java.util.Locale;

/**
 * Writes messages to the Android log under one tag; a format is filled in only when arguments
 * are given.
 */
public final class LogHelper {
    private final String tag;

    public LogHelper(String tag) {
        this.tag = tag;
    }

    /**
     * The message is logged as it is, never formatted, so a percent sign in it needs no escaping.
     */
    public final void log(String message) {
        Log.i(tag, message);
    }

    public final void debug(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public final void info(String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public final void warn(String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public final void error(String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public final void error(Throwable throwable, String format, Object... args) {
        Log.e(tag, format(format, args), throwable);
    }

    /**
     * With no arguments the format is logged unchanged, so "100%" cannot break it. With arguments,
     * Locale.US makes %.1f of 1.5 give "1.5" on every device.
     */
    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
