package unnamed;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.fenritra.base.model.CreditCardInfoVo;

/** A credit card of the card list as the repay module's card record. */
public final class CreditCardInfoConverter {

    private CreditCardInfoConverter() {
    }

    public static CreditCardInfoVo convert(CreditCardDisplayAccountVo vo) {
        CreditCardInfoVo info = new CreditCardInfoVo();
        info.setCardAccountId(vo.getCardAccountId());
        info.setBankName(vo.getBankName());
        info.setCardName(vo.getCardAccountName());
        info.setAnnualCardName(vo.getAnnualCardName());
        info.setCardNum(vo.getLastNum());
        info.setOriginalCompleteCardnum(vo.getOriginalCompleteCardnum());
        info.setLastDigitsOfCardNumber(vo.getLastNum());
        info.setHouseHolder(vo.getHouseHolder());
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
