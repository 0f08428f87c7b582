/*
 * Turns each virtual card account into a credit card display object. Nearly every field is filled
 * with fixed values; only the bank name and code, account type, business type and progress status
 * are copied from the source. Results keep the input order, and an empty list gives an empty list.
 */
package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.VirtualCardDisplayAccountVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟卡转真实卡转换器
 */
public class VirtualCardConverter {

    /**
     * 虚拟卡账户转真实卡账户（只支持转信用卡）
     */
    public static List<CardAccountDisplayVo> convertToCreditCards(List<VirtualCardDisplayAccountVo> virtualCardAccounts){
        List<CardAccountDisplayVo> result = new ArrayList<>();
        // Index i also seeds the card account id, so ids are distinct within one call.
        for(int i = 0; i < virtualCardAccounts.size(); i++){
            VirtualCardDisplayAccountVo virtualCardAccount = virtualCardAccounts.get(i);
            //信用卡对象
            CreditCardDisplayAccountVo creditCardAccount = new CreditCardDisplayAccountVo();
            creditCardAccount.setRelation("");
            creditCardAccount.setTodayBillDay(false);
            creditCardAccount.setTodayRepayDay(false);
            creditCardAccount.setCardLevel(0);//卡账户等级
            creditCardAccount.setCreditLimit(new BigDecimal("10000.00"));
            creditCardAccount.setNumCreditLimit(10000.0);
            creditCardAccount.setNextBillDayDistance(8);
            creditCardAccount.setRepayDayDistance(8);
            creditCardAccount.setAvailableLimit("10,000.00");
            creditCardAccount.setNumAvaLimit(10000.0);
            creditCardAccount.setCurrentPerionRepayDay(DateUtils.parseDateMillis("2018-08-08 00:00:00", "yyyy-MM-dd HH:mm:ss"));//当前周期还款日
            creditCardAccount.setRelatedEmail("");
            creditCardAccount.setCurrentMonthPayoutSum("888,888,88");//当前账单金额
            creditCardAccount.setMonthPayment("100.00");//本月还款额
            creditCardAccount.setMonthPayMentValue(100.0);//本月还款额对应的数值
            creditCardAccount.setPrePeriodMailBillImport(true);
            creditCardAccount.setRepayStatus(0);//还款状态
            creditCardAccount.setCurrentStage(2);//当前阶段
            // The ids are negative and follow the list index: entry 0 gets -989879989 and entry 2
            // gets -989879987.
            creditCardAccount.setCardAccountId(-989879989 + i);
            // Account type 3 shows a fixed last-four value; other types show none until the
            // business-type check below.
            if(virtualCardAccount.getAccountType() == 3){
                creditCardAccount.setLastNum("8888");//尾号默认8888
            }else{
                creditCardAccount.setLastNum("");
            }
            creditCardAccount.setFreePeriodDays(31);//免息期天数
            creditCardAccount.setCardAccountName(virtualCardAccount.getBankName());
            creditCardAccount.setCardType(1);
            creditCardAccount.setTotalPayoutSum("888,888,88");//待还总额
            creditCardAccount.setHouseHolder("李某");//账户持有人
            // The source account type is kept here, so the display object still records which kind
            // of virtual card it came from.
            creditCardAccount.setVirtualCardType(virtualCardAccount.getAccountType());//虚拟卡类型
            creditCardAccount.setBankCode(virtualCardAccount.getBankCode());
            creditCardAccount.setBankName(virtualCardAccount.getBankName());
            creditCardAccount.setVirtualCard(true);
            creditCardAccount.setVirtualBusinessCardType(virtualCardAccount.getBusinessType());

            // The login type field takes the virtual account's progress status.
            creditCardAccount.setLoginType(virtualCardAccount.getProgressStatus());

            //业务类型为2时使用真实尾号以及银行卡持有人
            if(virtualCardAccount.getBusinessType() == 2){
                creditCardAccount.setLastNum(virtualCardAccount.getLastFourNum());
                creditCardAccount.setHouseHolder(virtualCardAccount.getHouseHolder());
            }
            result.add(creditCardAccount);
        }
        return result;
    }
}
