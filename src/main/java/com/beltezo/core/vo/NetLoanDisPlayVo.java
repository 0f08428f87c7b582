package com.beltezo.core.vo;

import unnamed.AccountIdHolder;
import unnamed.LoanInfo;

/**
 * What a card list shows of one net-loan account (card type 6): the loan, its terms and amounts, its
 * repay state and the loan account it was built from (LoanManager.toDisplayVo).
 */
public class NetLoanDisPlayVo extends CardAccountDisplayVo implements AccountIdHolder {
    private String account = "";
    private String loanCode = "";
    private int totalTerm;
    private int repayStatusForNetLoan;
    private int loanType;
    private int completeStatus;
    private int openStatus;
    private double notPayAmount;
    private int currIndex;
    private String orderId = "";
    private String installMentId = "";
    private String updateTime = "";
    private int hidden;
    private double overdueFee;
    private double payAmount;
    private double currentRemain;
    private double unpayAmount;
    private double loanAmount;
    private int instatllRepayStatus;
    private String orderUrl = "";
    private String activateProgress = "";
    private String withDrawUrl = "";
    private String buttonStatusDesc = "";
    private String memo = "";
    private LoanInfo netLoanAccountInfo;
    private String applyTimeWithoutHours = "";
    private long applyTimeStamp;
    private String recentPayTime = "";
    private boolean withDrawCard;
    private String centerTextDesc = "";
    private int currentProgress;
    private String notifyTime = "";
    private int billDayDistance;
    private boolean todayBillDay;
    private int overDue;

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }

    public String getLoanCode() { return loanCode; }

    public void setLoanCode(String loanCode) { this.loanCode = loanCode; }

    public int getTotalTerm() { return totalTerm; }

    public void setTotalTerm(int totalTerm) { this.totalTerm = totalTerm; }

    public int getRepayStatusForNetLoan() { return repayStatusForNetLoan; }

    public void setRepayStatusForNetLoan(int repayStatusForNetLoan) { this.repayStatusForNetLoan = repayStatusForNetLoan; }

    public int getLoanType() { return loanType; }

    public void setLoanType(int loanType) { this.loanType = loanType; }

    public int getCompleteStatus() { return completeStatus; }

    public void setCompleteStatus(int completeStatus) { this.completeStatus = completeStatus; }

    public int getOpenStatus() { return openStatus; }

    public void setOpenStatus(int openStatus) { this.openStatus = openStatus; }

    public double getNotPayAmount() { return notPayAmount; }

    public void setNotPayAmount(double notPayAmount) { this.notPayAmount = notPayAmount; }

    public int getCurrIndex() { return currIndex; }

    public void setCurrIndex(int currIndex) { this.currIndex = currIndex; }

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getInstallMentId() { return installMentId; }

    public void setInstallMentId(String installMentId) { this.installMentId = installMentId; }

    public String getUpdateTime() { return updateTime; }

    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

    public int getHidden() { return hidden; }

    public void setHidden(int hidden) { this.hidden = hidden; }

    public double getOverdueFee() { return overdueFee; }

    public void setOverdueFee(double overdueFee) { this.overdueFee = overdueFee; }

    public double getPayAmount() { return payAmount; }

    public void setPayAmount(double payAmount) { this.payAmount = payAmount; }

    public double getCurrentRemain() { return currentRemain; }

    public void setCurrentRemain(double currentRemain) { this.currentRemain = currentRemain; }

    public double getUnpayAmount() { return unpayAmount; }

    public void setUnpayAmount(double unpayAmount) { this.unpayAmount = unpayAmount; }

    public double getLoanAmount() { return loanAmount; }

    public void setLoanAmount(double loanAmount) { this.loanAmount = loanAmount; }

    public int getInstatllRepayStatus() { return instatllRepayStatus; }

    public void setInstatllRepayStatus(int instatllRepayStatus) { this.instatllRepayStatus = instatllRepayStatus; }

    public String getOrderUrl() { return orderUrl; }

    public void setOrderUrl(String orderUrl) { this.orderUrl = orderUrl; }

    public String getActivateProgress() { return activateProgress; }

    public void setActivateProgress(String activateProgress) { this.activateProgress = activateProgress; }

    public String getWithDrawUrl() { return withDrawUrl; }

    public void setWithDrawUrl(String withDrawUrl) { this.withDrawUrl = withDrawUrl; }

    public String getButtonStatusDesc() { return buttonStatusDesc; }

    public void setButtonStatusDesc(String buttonStatusDesc) { this.buttonStatusDesc = buttonStatusDesc; }

    public String getMemo() { return memo; }

    public void setMemo(String memo) { this.memo = memo; }

    public LoanInfo getNetLoanAccountInfo() { return netLoanAccountInfo; }

    public void setNetLoanAccountInfo(LoanInfo netLoanAccountInfo) { this.netLoanAccountInfo = netLoanAccountInfo; }

    public String getApplyTimeWithoutHours() { return applyTimeWithoutHours; }

    public void setApplyTimeWithoutHours(String applyTimeWithoutHours) { this.applyTimeWithoutHours = applyTimeWithoutHours; }

    public long getApplyTimeStamp() { return applyTimeStamp; }

    public void setApplyTimeStamp(long applyTimeStamp) { this.applyTimeStamp = applyTimeStamp; }

    public String getRecentPayTime() { return recentPayTime; }

    public void setRecentPayTime(String recentPayTime) { this.recentPayTime = recentPayTime; }

    public boolean isWithDrawCard() { return withDrawCard; }

    public void setWithDrawCard(boolean withDrawCard) { this.withDrawCard = withDrawCard; }

    public String getCenterTextDesc() { return centerTextDesc; }

    public void setCenterTextDesc(String centerTextDesc) { this.centerTextDesc = centerTextDesc; }

    public int getCurrentProgress() { return currentProgress; }

    public void setCurrentProgress(int currentProgress) { this.currentProgress = currentProgress; }

    public String getNotifyTime() { return notifyTime; }

    public void setNotifyTime(String notifyTime) { this.notifyTime = notifyTime; }

    public int getBillDayDistance() { return billDayDistance; }

    public void setBillDayDistance(int billDayDistance) { this.billDayDistance = billDayDistance; }

    public boolean isTodayBillDay() { return todayBillDay; }

    public void setTodayBillDay(boolean todayBillDay) { this.todayBillDay = todayBillDay; }

    public int getOverDue() { return overDue; }

    public void setOverDue(int overDue) { this.overDue = overDue; }

    /** The loan account id (the account's label). */
    @Override
    public String getStringAccountId() { return account; }

    /** The loan's product name, shown where a card shows its card type. */
    public String getCardTypeName() { return getAnnualCardName(); }

    /**
     * The next repay date (stored as yyyy-MM-dd HH:mm:ss, the earliest unpaid installment) in the
     * MM月dd日 form; reading it also sets the term's repay day, the repay day distance (days from
     * today, negative when past), whether it is today and the days overdue, which the reminder run and the stage read.
     * A date in another form is returned as stored.
     */
    public String getRecentPayTimeString() {
        java.util.Date date;
        try {
            date = unnamed.DateUtils.parseDate(recentPayTime, "yyyy-MM-dd HH:mm:ss");
        } catch (java.text.ParseException e) {
            return recentPayTime;
        }
        setCurrentPerionRepayDay(date.getTime());
        setRepayDayDistance(unnamed.DateUtils.getDaysBetween(System.currentTimeMillis(), date.getTime()));
        overDue = Math.max(0, -getRepayDayDistance());
        setTodayRepayDay(getRepayDayDistance() == 0);
        return unnamed.DateUtils.format(date, "MM月dd日");
    }

    /** The amount the loan's current term asks for (its payment), as the card rows show it. */
    @Override
    public String getRealNeedPayment() { return unnamed.MoneyFormatUtil.formatTwoDecimals(payAmount); }

    /**
     * Stage of the loan as a card shows it: a loan still being applied for or paid out (withdraw
     * card) stays at its repay status; otherwise 3 when overdue and unpaid, 2 while a repay day is
     * ahead or today and unpaid, else 1 (this period settled), as for credit cards. The lender's own loans
     * (types 4, 5) are overdue when the lender has them so (its status 5, 已逾期 in
     * NetLoanUtil.getRepayStatusText); one past its repay day before that stays at 2, which the
     * card shows as 可能逾期 (NetLoanStatusFormatter).
     */
    public void calCurrentStage() {
        if (withDrawCard) {
            setCurrentStage(getRepayStatus());
            return;
        }
        getRecentPayTimeString(); // the repay day distance and days overdue the rules below read
        boolean repaid = getRepayStatus() == 1 || getRepayStatus() == 3;
        boolean lenderLoan = loanType == 4 || loanType == 5;
        if (!repaid && (lenderLoan ? repayStatusForNetLoan == 5 : overDue > 0)) {
            setCurrentStage(3);
        } else if (!repaid && (getRepayDayDistance() >= 0 || lenderLoan && overDue > 0)) {
            setCurrentStage(2);
        } else {
            setCurrentStage(1);
        }
    }
}
