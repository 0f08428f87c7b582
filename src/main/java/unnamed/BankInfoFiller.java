package unnamed;

import com.beltezo.core.vo.VirtualCardDisplayAccountVo;

/** Fills a virtual card's bank name from its bank code where the name is missing. */
public class BankInfoFiller {
    private static final BankInfoFiller INSTANCE = new BankInfoFiller();

    public static BankInfoFiller getInstance() {
        return INSTANCE;
    }

    public void fill(VirtualCardDisplayAccountVo vo) {
        if (StringUtils.isEmpty(vo.getBankName()) && StringUtils.isNotEmpty(vo.getBankCode())) {
            vo.setBankName(BankNameHelper.getBankNameByBankCode(vo.getBankCode()));
        }
    }
}
