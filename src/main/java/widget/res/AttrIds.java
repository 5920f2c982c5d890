/*
 * Holds seven public int constants and has no methods or state; each is a compile-time constant
 * that is copied into any class reading it.
 */
package widget.res;

public final class AttrIds {
    public static final int attr_07 = 2130968583;
    public static final int attr_12 = 2130968594;
    public static final int attr_13 = 2130968595;
    public static final int attr_14 = 2130968596;
    public static final int attr_16 = 2130968598;
    public static final int attr_15 = 2130968597;
    public static final int attr_17 = 2130968599;
}
