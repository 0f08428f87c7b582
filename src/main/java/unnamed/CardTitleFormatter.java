package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

/**
 * A card's title as the asset rows show it: the bank's short name and the card's last digits, e.g.
 * "中行 8974".
 */
public class CardTitleFormatter {
    public static String format(CardAccountDisplayVo vo, String separator) {
        String bank = BankNameHelper.getSimpleBankName(vo.getBankName());
        String last = vo.getLastNum();
        if (StringUtils.isEmpty(last)) {
            return bank;
        }
        return bank + separator + last;
    }
}
