/*
 * Holds twelve public int constants and has no methods or state; their values are copied into
 * reading classes when those classes are compiled.
 */
package widget.res;

public final class StringIds {
    /**
     * string_8f is declared first although it holds a larger value than most of the others.
     */
    public static final int string_8f = 2131034255;
    public static final int string_09 = 2131034121;
    public static final int string_0a = 2131034122;
    public static final int string_16 = 2131034134;
    public static final int string_17 = 2131034135;
    public static final int string_2a = 2131034154;
    public static final int string_29 = 2131034153;
    public static final int string_36 = 2131034166;
    public static final int string_37 = 2131034167;
    public static final int string_90 = 2131034256;
    public static final int string_92 = 2131034258;
    public static final int string_93 = 2131034259;
}
