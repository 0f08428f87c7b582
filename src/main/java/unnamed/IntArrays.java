package unnamed;

/**
 * Colours of the asset and transaction charts: balance (inflow) in greens, debt (outflow) in
 * oranges.
 */
public class IntArrays {
    public static final int BALANCE_AXIS_TEXT_COLOR = 0xFF5DC58F;
    public static final int DEBT_AXIS_TEXT_COLOR = 0xFFF77A55;
    public static final int BALANCE_PIE_VALUE_COLOR = 0xFF2E9E63;
    public static final int DEBT_PIE_VALUE_COLOR = 0xFFD9502A;
    public static final int[] BALANCE_PIE_COLORS = {0xFF5DC58F, 0xFF76CFA0, 0xFF8FDCB3, 0xFFAAE5C6, 0xFFC6EFD9, 0xFFF2F2F2};
    public static final int[] BALANCE_PIE_LINE_COLORS = {0xFF5DC58F, 0xFF76CFA0, 0xFF8FDCB3, 0xFFAAE5C6, 0xFFC6EFD9, 0x00000000};
}
