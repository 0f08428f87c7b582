package unnamed;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * A part's share of a total, as a 0 to 1 ratio or as percent text.
 */
public class PercentUtil {
    /** part / total on a 0 to 1 scale; see ChartUtils.calcPercent. */
    public static float getRatio(BigDecimal part, BigDecimal total, boolean allowNegative) {
        return ChartUtils.calcPercent(part, total, allowNegative);
    }

    /** The share as percent with two decimals, e.g. 0.2534 gives "25.34%". */
    public static String getPercentText(BigDecimal part, BigDecimal total, boolean allowNegative) {
        return String.format(Locale.US, "%.2f%%", getRatio(part, total, allowNegative) * 100f);
    }
}
