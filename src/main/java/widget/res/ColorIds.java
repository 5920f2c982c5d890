/*
 * Holds 46 public int constants under short names and has no methods, state or call order to
 * follow. Each is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it. A changed value therefore has no effect on those classes until they are rebuilt.
 */
package widget.res;

public final class ColorIds {
    /**
     * Declarations are sorted neither by name nor by value; for example, color_0f comes before
     * color_00. Nothing should rely on their order, and no two constants here share a value.
     */
    public static final int color_0f = 2131099663;
    public static final int color_00 = 2131099648;
    public static final int color_02 = 2131099650;
    public static final int color_03 = 2131099651;
    public static final int color_04 = 2131099652;
    public static final int color_08 = 2131099656;
    public static final int color_07 = 2131099655;
    public static final int color_09 = 2131099657;
    public static final int color_0a = 2131099658;
    public static final int color_10 = 2131099664;
    public static final int color_11 = 2131099665;
    public static final int color_13 = 2131099667;
    public static final int color_15 = 2131099669;
    public static final int color_14 = 2131099668;
    public static final int color_18 = 2131099672;
    public static final int color_1a = 2131099674;
    public static final int color_1d = 2131099677;
    public static final int color_1b = 2131099675;
    public static final int color_1e = 2131099678;
    public static final int color_38 = 2131099704;
    public static final int color_2b = 2131099691;
    public static final int color_1f = 2131099679;
    public static final int color_36 = 2131099702;
    public static final int color_37 = 2131099703;
    public static final int color_3a = 2131099706;
    public static final int color_39 = 2131099705;
    public static final int color_40 = 2131099712;
    public static final int color_42 = 2131099714;
    public static final int color_41 = 2131099713;
    public static final int color_43 = 2131099715;
    public static final int color_44 = 2131099716;
    /**
     * color_50 sits among the 4x names and color_49 follows it, so name order and declaration
     * order differ here as well.
     */
    public static final int color_50 = 2131099728;
    public static final int color_49 = 2131099721;
    public static final int color_45 = 2131099717;
    public static final int color_46 = 2131099718;
    public static final int color_47 = 2131099719;
    public static final int color_4a = 2131099722;
    public static final int color_4b = 2131099723;
    public static final int color_4d = 2131099725;
    public static final int color_4c = 2131099724;
    public static final int color_4e = 2131099726;
    public static final int color_4f = 2131099727;
    public static final int color_54 = 2131099732;
    public static final int color_52 = 2131099730;
    public static final int color_51 = 2131099729;
    public static final int color_53 = 2131099731;
}
