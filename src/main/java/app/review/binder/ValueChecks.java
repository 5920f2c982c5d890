package app.review.binder;

/**
 * Null checks: each form returns the value, or throws NullPointerException when it is null.
 */
public final class ValueChecks {

    /**
     * Same check as checkNotNull, with no message.
     */
    public static <T> T checkValue(T value) {
        return checkNotNull(value);
    }

    public static <T> T checkProvidedValue(T value) {
        return checkNotNull(value);
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, null);
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            // A null message gives an exception with no message, not the text "null".
            throw new NullPointerException(message == null ? null : String.valueOf(message));
        }
        return value;
    }
}
