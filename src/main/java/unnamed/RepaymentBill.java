/*
 * Read access to a repayment bill's status, timestamps, amounts, stage and day distances, plus a
 * settable payment button text.
 */
package unnamed;

public interface RepaymentBill {
    int getRepayStatus();

    long getApplyTimeStamp();

    long getCreateTime();

    String getRealNeedPayment();

    void setPaymentButtonText(String paymentButtonText);

    int getRepayDayDistance();

    boolean isTodayRepayDay();

    String getPaymentButtonText();

    int getBillDayDistance();

    double getMonthPayMentValue();

    int getOverDue();

    int getCurrentStage();
}
