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
    public static final int[] BALANCE_PIE_END_COLORS = {0xFF8FDCB3, 0xFFA5E3C2, 0xFFBCEAD2, 0xFFD2F1E1, 0xFFE6F7EE, 0xFFF7F7F7};
    public static final int BALANCE_PIE_LINE_COLOR = 0xFF5DC58F;
    public static final int DEBT_PIE_LINE_COLOR = 0xFFF77A55;
    /** One colour per month label of the asset bar charts. */
    public static final int[] BALANCE_BAR_LABEL_COLORS = {0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999,
            0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF5DC58F};
    public static final int[] DEBT_BAR_LABEL_COLORS = {0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999,
            0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFFF77A55};
}
