package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for the transaction charts: shares, the debt pie colours and the largest bar.
 */
public class ChartUtils {
    /** Debt pie slice colours, largest slice first; the last one is for the placeholder slice. */
    public static final int[] PRIMARY_COLORS = {0xFFF77A55, 0xFFF9936F, 0xFFFBAA8F, 0xFFFCC3AE, 0xFFFDDACB, 0xFFF2F2F2};
    /** Debt pie value line colours, matching PRIMARY_COLORS. */
    public static final int[] SECONDARY_COLORS = {0xFFF77A55, 0xFFF9936F, 0xFFFBAA8F, 0xFFFCC3AE, 0xFFFDDACB, 0x00000000};

    /**
     * amount / total on a 0 to 1 scale, four decimals. A missing or zero total gives 0; a negative
     * share counts as 0 unless allowNegative.
     */
    public static float calcPercent(BigDecimal amount, BigDecimal total, boolean allowNegative) {
        if (amount == null || total == null || total.signum() == 0) {
            return 0f;
        }
        float share = amount.divide(total, 4, RoundingMode.HALF_UP).floatValue();
        if (share < 0f && !allowNegative) {
            return 0f;
        }
        return share;
    }

    /**
     * Orders the slices for drawing: real slices largest first, placeholder slices last, so the
     * colours of PRIMARY_COLORS / SECONDARY_COLORS follow the slice sizes.
     */
    public static void applyPieColors(List<PieEntry> entries) {
        List<PieEntry> placeholders = new ArrayList<>();
        for (PieEntry entry : entries) {
            if (entry.isPlaceholder()) {
                placeholders.add(entry);
            }
        }
        entries.removeAll(placeholders);
        Collections.sort(entries, (a, b) -> Float.compare(b.getY(), a.getY()));
        entries.addAll(placeholders);
    }

    /** The largest bar and its x position; an empty or all-zero list gives 0 at position 0. */
    public static ChartRange buildBarData(List<BarEntry> entries) {
        double max = 0d;
        int position = 0;
        for (BarEntry entry : entries) {
            if (entry.getY() > max) {
                max = entry.getY();
                position = (int) entry.getX();
            }
        }
        return new ChartRange(max, position);
    }

    /** The largest bar over both series, and its x position. */
    public static ChartRange buildTwoBarData(List<BarEntry> first, List<BarEntry> second) {
        ChartRange a = buildBarData(first);
        ChartRange b = buildBarData(second);
        return b.getMaxValue() > a.getMaxValue() ? b : a;
    }
}
