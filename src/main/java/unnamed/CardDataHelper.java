/*
 * Static helpers over card accounts: summing a card's payouts within its current billing period,
 * reporting 1 or 0 for whether any credit card display account exists, and mapping an account's
 * source label to a code.
 */
package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 信用卡账户相关的数据助手工具类
 */
public final class CardDataHelper {
    /**
     * 获取信用卡账户当前周期内的支出总和
     */
    public static BigDecimal getPayoutTransactionSum(CardAccount cardAccount) {
        long accountId = cardAccount.getId();
        // Period bounds come from the card's effective bill day and whether that day counts in the
        // current period; the provider sums this account's payouts between them.
        int cardAccountType = cardAccount.getCard().getEffectiveBillDay();
        boolean isCompensatory = cardAccount.getCard().isBillDayInCurrent();
        long startTime = BillPeriodCalculator.INSTANCE.getCurrentPeriodBeginTime(cardAccountType, isCompensatory);
        long endTime = BillPeriodCalculator.INSTANCE.getCurrentPeriodEndTime(cardAccountType, isCompensatory);
        return ProviderLocator.getAccountProvider().getPayoutTransactionSumAmountByCardAccountId(accountId, startTime, endTime);
    }

    /**
     * 检测是否存在信用卡账户，存在返回1，否则返回0
     */
    public static int getLoanType() {
        // Each call builds a new single-thread executor. shutdown right after execute still lets
        // the task run, and get blocks this caller until hasCreditCardAccount returns.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // 在线程池中使用FutureTask来异步运行检测
        FutureTask futureTask = new FutureTask<>(() -> hasCreditCardAccount());
        executor.execute(futureTask);
        executor.shutdown();
        int result;
        try {
            result = (int) futureTask.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interruption, or a failure inside the check, is logged and reported as 0.
            result = 0;
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "CardDataHelper", e);
        }
        TLogWrapper.logPrefixedSimple("CardDataHelper", "loanType", String.valueOf(result));
        return result;
    }

    /**
     * @return 是否存在信用卡账户
     */
    public static int hasCreditCardAccount() {
        List<CardAccountDisplayVo> accountDisplayVos = CardAccountService.getInstance().getCardAccounts(true);
        int result = 0;
        if (CollectionUtils2.isCollectionNotEmpty(accountDisplayVos)) {
            for (CardAccountDisplayVo accountDisplayVo : accountDisplayVos) {
                if (accountDisplayVo instanceof CreditCardDisplayAccountVo) {
                    // The first CreditCardDisplayAccountVo found decides the result; an empty list
                    // gives 0.
                    result = 1;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 来源代码：网银返回0，邮箱返回1，其他返回-1
     */
    public static int getAccountTypeCode(CardAccountDisplayVo cardAccount) {
        String type = BankCardDisplayHelper.getSourceLabel(cardAccount);
        int code = -1;
        // A label matching neither case yields -1; a null label throws NullPointerException.
        switch (type) {
            case "网银":
                code = 0;
                break;
            case "邮箱":
                code = 1;
                break;
            default:
                break;
        }
        return code;
    }
}
