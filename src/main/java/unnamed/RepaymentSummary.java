/*
 * Aggregates a list of RepaymentBill. setBills recomputes the count, the sum of parsed amounts and
 * a count of bills flagged by repay day or stage, and the getters read those stored results.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

public class RepaymentSummary {
    public BigDecimal totalAmount = BigDecimal.ZERO;
    public int count = 0;
    public List<RepaymentBill> bills;
    public int overdueCount = 0;



    public double getTotalAmount() {
        return totalAmount.doubleValue();
    }

    public int getCount() {
        return count;
    }

    public int getOverdueCount() {
        return overdueCount;
    }

    /**
     * Replaces every total, so calling it again does not accumulate. Example: a bill of '100.50'
     * due today and one of '20' at stage 3 give a total of 120.50 and overdueCount 2. An amount
     * that parses to null adds nothing and cannot be counted through the stage rule.
     */
    public void setBills(List<RepaymentBill> bills) {
        this.bills = bills;
        count = bills.size();
        overdueCount = 0;
        totalAmount = BigDecimal.ZERO;
        for (int i = 0; i < bills.size(); i++) {
            RepaymentBill bill = bills.get(i);
            BigDecimal billRealNeedPayment = MoneyFormatUtil.parseAmount(bill.getRealNeedPayment());
            if (billRealNeedPayment != null) {
                totalAmount = totalAmount.add(billRealNeedPayment);
            }
            if (bill.isTodayRepayDay() || bill.getRepayDayDistance() == 2) {
                overdueCount++;
            } else {
                if (billRealNeedPayment != null && bill.getCurrentStage() == 3) {
                    overdueCount++;
                }
            }
        }
    }
}
