/*
 * Holds three public int constants that are inlined into their readers at compile time.
 */
package widget.res;

public final class IntegerIds {
    public static final int integer_04 = 2131558404;
    public static final int integer_fe = 2131558654;
    public static final int integer_10a = 2131558666;
}
