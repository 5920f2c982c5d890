/*
 * Holds 20 public int constants and has no methods or state; each value is inlined at compile time
 * into the classes that read it.
 */
package widget.res;

public final class IdIds {
    /**
     * id_0f comes before id_00, so declaration order does not follow value order; every value is
     * distinct.
     */
    public static final int id_0f = 2131361807;
    public static final int id_00 = 2131361792;
    public static final int id_02 = 2131361794;
    public static final int id_03 = 2131361795;
    public static final int id_05 = 2131361797;
    public static final int id_0c = 2131361804;
    public static final int id_0b = 2131361803;
    public static final int id_0d = 2131361805;
    public static final int id_0e = 2131361806;
    public static final int id_10 = 2131361808;
    public static final int id_11 = 2131361809;
    public static final int id_12 = 2131361810;
    public static final int id_15 = 2131361813;
    public static final int id_13 = 2131361811;
    public static final int id_16 = 2131361814;
    public static final int id_17 = 2131361815;
    public static final int id_19 = 2131361817;
    public static final int id_18 = 2131361816;
    public static final int id_1b = 2131361819;
    public static final int id_36 = 2131361846;
}
