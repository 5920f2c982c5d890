/*
 * Holds twelve public int constants and has no methods or state; each value is inlined into
 * reading classes when they are compiled.
 */
package widget.res;

public final class StyleIds {
    /**
     * style_0f is listed before style_01, so the declaration order does not follow value order.
     */
    public static final int style_0f = 2131492879;
    public static final int style_01 = 2131492865;
    public static final int style_08 = 2131492872;
    public static final int style_09 = 2131492873;
    public static final int style_0a = 2131492874;
    public static final int style_0c = 2131492876;
    public static final int style_0b = 2131492875;
    public static final int style_0d = 2131492877;
    public static final int style_0e = 2131492878;
    public static final int style_10 = 2131492880;
    public static final int style_11 = 2131492881;
    public static final int style_15 = 2131492885;
}
