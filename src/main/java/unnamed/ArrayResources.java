package unnamed;

/**
 * Array ids the code reads by name (also for the callers of ArrayRes).
 */
public final class ArrayResources {

    public static final int BANK_LEFT_COLORS = R.array.BANK_LEFT_COLORS;
    public static final int BANK_RIGHT_COLORS = R.array.BANK_RIGHT_COLORS;
    public static final int trunk_string_array = R.array.trunk_string_array;
    public static final int branch_string_array = R.array.branch_string_array;
}
