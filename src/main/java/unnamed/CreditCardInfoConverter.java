package unnamed;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.fenritra.base.model.CreditCardInfoVo;

/**
 * A credit card of the card list as the repay module's card record (its id is the card account's;
 * text the card lacks is empty, as the repay pages' records never hold null).
 */
public final class CreditCardInfoConverter {

    private CreditCardInfoConverter() {
    }

    /** Null for no card (an id that names none), as the repay page's callers expect. */
    public static CreditCardInfoVo convert(CreditCardDisplayAccountVo vo) {
        if (vo == null) {
            return null;
        }
        CreditCardInfoVo info = new CreditCardInfoVo();
        info.setCardId(vo.getCardAccountId());
        info.setCardAccountId(vo.getCardAccountId());
        // the bank-card list (BankCardVo) carries the card's account id as its amount
        info.setAmount(vo.getCardAccountId());
        info.setBankName(vo.getBankName());
        info.setCardName(vo.getCardAccountName());
        info.setAnnualCardName(StringUtils.nullToEmpty(vo.getAnnualCardName()));
        // the complete number, which the repay page and its card choice check (its last digits while it has none)
        info.setCardNum(StringUtils.isEmpty(vo.getOriginalCompleteCardnum()) ? vo.getLastNum() : vo.getOriginalCompleteCardnum());
        info.setOriginalCompleteCardnum(StringUtils.nullToEmpty(vo.getOriginalCompleteCardnum()));
        info.setLastDigitsOfCardNumber(vo.getLastNum());
        info.setHouseHolder(StringUtils.nullToEmpty(vo.getHouseHolder()));
        info.setHolderName(vo.getHouseHolder());
        info.setRealNeedPayment(vo.getRealNeedPayment());
        info.setMonthMinPayment(vo.getMonthMinPayment());
        info.setAccountType(vo.getCardType());
        info.setTodayBillDay(vo.isTodayBillDay());
        info.setDaysBeforeBillDay(vo.getBillDayDistance());
        info.setBillDayTime(vo.getCurrentPerionBillDay());
        info.setCurrentMonth(vo.isBillDayInCurrent());
        info.setBillDay(vo.getBillDay());
        info.setRepaymentDay(vo.getRepayDay());
        info.setRepayDayType(vo.getRepayDayType());
        return info;
    }
}
