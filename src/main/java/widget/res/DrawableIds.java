/*
 * Holds 38 public int constants and has no methods or state. As compile-time constants, their
 * values are copied into every class that uses them, so edits here reach those classes only after
 * they are rebuilt.
 */
package widget.res;

public final class DrawableIds {
    /**
     * drawable_17 is declared first although drawable_02 holds the smallest value. No two of the
     * 38 values are equal, and nothing should depend on the declaration order.
     */
    public static final int drawable_17 = 2130837527;
    public static final int drawable_02 = 2130837506;
    public static final int drawable_03 = 2130837507;
    public static final int drawable_05 = 2130837509;
    public static final int drawable_07 = 2130837511;
    public static final int drawable_09 = 2130837513;
    public static final int drawable_08 = 2130837512;
    public static final int drawable_0a = 2130837514;
    public static final int drawable_0c = 2130837516;
    public static final int drawable_1b = 2130837531;
    public static final int drawable_1d = 2130837533;
    public static final int drawable_1e = 2130837534;
    public static final int drawable_24 = 2130837540;
    public static final int drawable_23 = 2130837539;
    public static final int drawable_25 = 2130837541;
    public static final int drawable_2b = 2130837547;
    public static final int drawable_4c = 2130837580;
    public static final int drawable_41 = 2130837569;
    public static final int drawable_58 = 2130837592;
    public static final int drawable_61 = 2130837601;
    public static final int drawable_5b = 2130837595;
    public static final int drawable_5a = 2130837594;
    public static final int drawable_5c = 2130837596;
    public static final int drawable_5d = 2130837597;
    public static final int drawable_91 = 2130837649;
    public static final int drawable_81 = 2130837633;
    public static final int drawable_95 = 2130837653;
    public static final int drawable_cc = 2130837708;
    public static final int drawable_b5 = 2130837685;
    public static final int drawable_e5 = 2130837733;
    public static final int drawable_ef = 2130837743;
    /**
     * drawable_102 is declared before drawable_f0 while holding the larger value, another place
     * where order and value disagree.
     */
    public static final int drawable_102 = 2130837762;
    public static final int drawable_f0 = 2130837744;
    public static final int drawable_f6 = 2130837750;
    public static final int drawable_f7 = 2130837751;
    public static final int drawable_11d = 2130837789;
    public static final int drawable_133 = 2130837811;
    public static final int drawable_134 = 2130837812;
}
