/*
 * Holds 42 public int constants and has no methods or state. Each value is a compile-time constant
 * inlined into the classes that read it, so changing one here requires rebuilding those readers.
 */
package widget.res;

public final class DimenIds {
    /**
     * Declaration order is not numeric order: dimen_37 comes first although dimen_28 holds the
     * smallest value. Every one of the 42 values is distinct, so each name can be used to look up
     * a single entry.
     */
    public static final int dimen_37 = 2131165239;
    public static final int dimen_28 = 2131165224;
    public static final int dimen_29 = 2131165225;
    public static final int dimen_2a = 2131165226;
    public static final int dimen_2d = 2131165229;
    public static final int dimen_30 = 2131165232;
    public static final int dimen_2e = 2131165230;
    public static final int dimen_34 = 2131165236;
    public static final int dimen_36 = 2131165238;
    public static final int dimen_3c = 2131165244;
    public static final int dimen_4b = 2131165259;
    public static final int dimen_62 = 2131165282;
    public static final int dimen_64 = 2131165284;
    public static final int dimen_63 = 2131165283;
    public static final int dimen_65 = 2131165285;
    public static final int dimen_66 = 2131165286;
    public static final int dimen_74 = 2131165300;
    public static final int dimen_6b = 2131165291;
    /**
     * From here the suffixes jump in uneven steps, for example dimen_86 followed by dimen_a2, so
     * the names do not run as a continuous sequence.
     */
    public static final int dimen_86 = 2131165318;
    public static final int dimen_a2 = 2131165346;
    public static final int dimen_9d = 2131165341;
    public static final int dimen_94 = 2131165332;
    public static final int dimen_9e = 2131165342;
    public static final int dimen_9f = 2131165343;
    public static final int dimen_a4 = 2131165348;
    public static final int dimen_a3 = 2131165347;
    public static final int dimen_a5 = 2131165349;
    public static final int dimen_a7 = 2131165351;
    public static final int dimen_a6 = 2131165350;
    public static final int dimen_a8 = 2131165352;
    public static final int dimen_a9 = 2131165353;
    public static final int dimen_cc = 2131165388;
    public static final int dimen_b8 = 2131165368;
    public static final int dimen_ab = 2131165355;
    public static final int dimen_b0 = 2131165360;
    public static final int dimen_b1 = 2131165361;
    public static final int dimen_b9 = 2131165369;
    public static final int dimen_c5 = 2131165381;
    public static final int dimen_c8 = 2131165384;
    public static final int dimen_c6 = 2131165382;
    public static final int dimen_c9 = 2131165385;
    public static final int dimen_ca = 2131165386;
}
