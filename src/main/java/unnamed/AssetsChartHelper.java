package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

/**
 * Names and colours of the card-accounts pie chart's slices.
 */
public class AssetsChartHelper {
    /** Debt pie slice colours (start of each slice's gradient); see ChartUtils.PRIMARY_COLORS. */
    public static final int[] DEBT_PIE_COLORS = ChartUtils.PRIMARY_COLORS;
    public static final int[] DEBT_PIE_END_COLORS = {0xFFFBAA8F, 0xFFFCB99F, 0xFFFDC8B4, 0xFFFDD6C7, 0xFFFEE5DA, 0xFFF7F7F7};

    /** The card's slice label: its title (bank short name and last digits), or fallback without a bank. */
    public static String getDisplayName(CardAccountDisplayVo vo, String fallback) {
        if (vo == null || StringUtils.isEmpty(vo.getBankName())) {
            return fallback;
        }
        return CardTitleFormatter.format(vo, " ");
    }
}
