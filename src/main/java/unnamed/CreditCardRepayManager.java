package unnamed;

import java.math.BigDecimal;

/**
 * Credit-card bill periods over the monthly bill table (MonthlyCreditcardBillDao) and the card
 * transactions (TransactionDao): stores imported bills and answers whether a period has one.
 */
public class CreditCardRepayManager {
    public static CreditCardRepayManager instance;
    public MonthlyCreditcardBillDao billDao = MonthlyCreditcardBillDao.getInstance();

    public static synchronized CreditCardRepayManager getInstance() {
        if (instance == null) {
            instance = new CreditCardRepayManager();
        }
        return instance;
    }

    /**
     * Adds the bill, or updates the stored bill of the same month; returns the bill's id.
     */
    public long saveBill(CreditBillData bill) {
        long accountId = bill.getAccountId();
        long periodEnd = bill.getCurrentPeriodEndDateTime();
        if (!billDao.existsForPeriod(accountId, periodEnd)) {
            return billDao.addMonthlyCreditcardBill(bill);
        }
        billDao.updateBill(accountId, bill);
        return billDao.queryBill(accountId, periodEnd).getFid();
    }

    public long addBill(CreditBillData bill) {
        return billDao.addMonthlyCreditcardBill(bill);
    }

    /**
     * Gives the card's other bills of source type 2 or 4 the given source type.
     */
    public boolean updateBillType(long cardAccountId, int sourceType, long billId) {
        return billDao.updateSourceTypeExcluding(cardAccountId, sourceType, billId);
    }

    /**
     * The largest statement end before the card's latest one.
     */
    public long getSecondMaxStatementCycleEnd(long cardAccountId) {
        return billDao.queryLatestPeriodEndBefore(cardAccountId);
    }

    /**
     * Whether a mail or e-bank bill of the card ends inside the period.
     */
    public boolean isInCycle(long cardAccountId, long beginTime, long endTime, boolean isSameStartTime) {
        return billDao.queryMonthlyBillIdsInRange(cardAccountId, beginTime, endTime, isSameStartTime);
    }

    public boolean hasPrePeriodMailBill(long cardAccountId, long beginTime, long endTime, boolean isSameStartTime) {
        return isInCycle(cardAccountId, beginTime, endTime, isSameStartTime);
    }

    /**
     * Whether the card took any income (a repayment) in the period.
     */
    public boolean hasRepayment(long cardAccountId, long beginTime, long endTime, boolean isCompensatory) {
        BigDecimal income = TransactionDao.INSTANCE.sumIncomeByAccountIds(new long[] {cardAccountId}, beginTime, endTime);
        return income.signum() != 0;
    }

    /** The adjustment amounts of the card's bills, added to its payout (zero when there are none). */
    public BigDecimal getPendingAmount(long cardAccountId) {
        BigDecimal sum = billDao.queryAdjustAmountSum(cardAccountId);
        return sum == null ? BigDecimal.ZERO : sum;
    }
}
