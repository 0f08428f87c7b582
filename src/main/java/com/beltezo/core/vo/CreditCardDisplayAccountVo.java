package com.beltezo.core.vo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A credit card in the card list: its bill and repay days, limits and this period's amounts.
 * A main card (level 1) holds its secondary cards (level 2) in subVos.
 */
public class CreditCardDisplayAccountVo extends BankCardDisPlayVo implements unnamed.RepaymentBill {
    private String shareLimitGroupUuid = "";
    private boolean todayBillDay;
    private long currentPerionBillDay;
    private BigDecimal creditLimit = BigDecimal.ZERO;
    private double numCreditLimit;
    private String repayInfoWithBillDayInfo = "";
    private int nextBillDayDistance;
    private int billDayWithType;
    private boolean billDayInCurrent;
    private int overDue;
    private int billDayType;
    private int billDay;
    private int repayDay;
    private int repayDayType;
    private String calculateAvailableLimit = "";
    private double numAvaLimit;
    private String availableLimit = "";
    private int availablePoints;
    private String selfAvailableLimit = "";
    private String relatedEmail = "";
    private String currentMonthPayoutSum = "";
    private BigDecimal monthBillAmount = BigDecimal.ZERO;
    private BigDecimal preMonthOutMoney = BigDecimal.ZERO;
    private BigDecimal preMonthCurrentBalance = BigDecimal.ZERO;
    private String monthPayment = "";
    private double monthPayMentValue;
    private String monthMinPayment = "";
    private boolean prePeriodMailBillImport;
    private int currentBillDayDistance;
    private int previousPeriodRepayState;
    private long lastAcquireSurplusPayment;
    private BigDecimal newSurplusPayment;
    private BigDecimal charges;
    private BigDecimal currentBalance;
    private int freePeriodDays;
    private int cardLevel;
    private String relation = "";
    private int loginType;
    private int virtualCardType;
    private int virtualBusinessCardType = -1;
    private boolean calculatedAvailableLimit;
    private ArrayList<CreditCardDisplayAccountVo> subVos = new ArrayList<>();

    public String getShareLimitGroupUuid() { return shareLimitGroupUuid; }

    public void setShareLimitGroupUuid(String shareLimitGroupUuid) { this.shareLimitGroupUuid = shareLimitGroupUuid; }

    public boolean isTodayBillDay() { return todayBillDay; }

    public void setTodayBillDay(boolean todayBillDay) { this.todayBillDay = todayBillDay; }

    public long getCurrentPerionBillDay() { return currentPerionBillDay; }

    public void setCurrentPerionBillDay(long currentPerionBillDay) { this.currentPerionBillDay = currentPerionBillDay; }

    public BigDecimal getCreditLimit() { return creditLimit; }

    public void setCreditLimit(BigDecimal creditLimit) { this.creditLimit = creditLimit; }

    public double getNumCreditLimit() { return numCreditLimit; }

    public void setNumCreditLimit(double numCreditLimit) { this.numCreditLimit = numCreditLimit; }

    public String getRepayInfoWithBillDayInfo() { return repayInfoWithBillDayInfo; }

    public void setRepayInfoWithBillDayInfo(String repayInfoWithBillDayInfo) { this.repayInfoWithBillDayInfo = repayInfoWithBillDayInfo; }

    public int getNextBillDayDistance() { return nextBillDayDistance; }

    public void setNextBillDayDistance(int nextBillDayDistance) { this.nextBillDayDistance = nextBillDayDistance; }

    public int getBillDayWithType() { return billDayWithType; }

    public void setBillDayWithType(int billDayWithType) { this.billDayWithType = billDayWithType; }

    public boolean isBillDayInCurrent() { return billDayInCurrent; }

    public void setBillDayInCurrent(boolean billDayInCurrent) { this.billDayInCurrent = billDayInCurrent; }

    public int getOverDue() { return overDue; }

    public void setOverDue(int overDue) { this.overDue = overDue; }

    public int getBillDayType() { return billDayType; }

    public void setBillDayType(int billDayType) { this.billDayType = billDayType; }

    public int getBillDay() { return billDay; }

    public void setBillDay(int billDay) { this.billDay = billDay; }

    public int getRepayDay() { return repayDay; }

    public void setRepayDay(int repayDay) { this.repayDay = repayDay; }

    public int getRepayDayType() { return repayDayType; }

    public void setRepayDayType(int repayDayType) { this.repayDayType = repayDayType; }

    public String getCalculateAvailableLimit() { return calculateAvailableLimit; }

    public void setCalculateAvailableLimit(String calculateAvailableLimit) { this.calculateAvailableLimit = calculateAvailableLimit; }

    public double getNumAvaLimit() { return numAvaLimit; }

    public void setNumAvaLimit(double numAvaLimit) { this.numAvaLimit = numAvaLimit; }

    /** The available limit: the computed one when the bank gave none (isCalculatedAvailableLimit), else the bank's. */
    public String getAvailableLimit() { return calculatedAvailableLimit ? calculateAvailableLimit : availableLimit; }

    public void setAvailableLimit(String availableLimit) { this.availableLimit = availableLimit; }

    public int getAvailablePoints() { return availablePoints; }

    public void setAvailablePoints(int availablePoints) { this.availablePoints = availablePoints; }

    public String getSelfAvailableLimit() { return selfAvailableLimit; }

    public void setSelfAvailableLimit(String selfAvailableLimit) { this.selfAvailableLimit = selfAvailableLimit; }

    public String getRelatedEmail() { return relatedEmail; }

    public void setRelatedEmail(String relatedEmail) { this.relatedEmail = relatedEmail; }

    public String getCurrentMonthPayoutSum() { return currentMonthPayoutSum; }

    public void setCurrentMonthPayoutSum(String currentMonthPayoutSum) { this.currentMonthPayoutSum = currentMonthPayoutSum; }

    public BigDecimal getMonthBillAmount() { return monthBillAmount; }

    public void setMonthBillAmount(BigDecimal monthBillAmount) { this.monthBillAmount = monthBillAmount; }

    public BigDecimal getPreMonthOutMoney() { return preMonthOutMoney; }

    public void setPreMonthOutMoney(BigDecimal preMonthOutMoney) { this.preMonthOutMoney = preMonthOutMoney; }

    public BigDecimal getPreMonthCurrentBalance() { return preMonthCurrentBalance; }

    public void setPreMonthCurrentBalance(BigDecimal preMonthCurrentBalance) { this.preMonthCurrentBalance = preMonthCurrentBalance; }

    public String getMonthPayment() { return monthPayment; }

    public void setMonthPayment(String monthPayment) { this.monthPayment = monthPayment; }

    /** A credit card's amount still due is its month payment (less what was repaid), as the display engine and the repay sheet set it. */
    @Override
    public String getRealNeedPayment() { return monthPayment; }

    public double getMonthPayMentValue() { return monthPayMentValue; }

    public void setMonthPayMentValue(double monthPayMentValue) { this.monthPayMentValue = monthPayMentValue; }

    public String getMonthMinPayment() { return monthMinPayment; }

    public void setMonthMinPayment(String monthMinPayment) { this.monthMinPayment = monthMinPayment; }

    public boolean isPrePeriodMailBillImport() { return prePeriodMailBillImport; }

    public void setPrePeriodMailBillImport(boolean prePeriodMailBillImport) { this.prePeriodMailBillImport = prePeriodMailBillImport; }

    public int getCurrentBillDayDistance() { return currentBillDayDistance; }

    public void setCurrentBillDayDistance(int currentBillDayDistance) { this.currentBillDayDistance = currentBillDayDistance; }

    public int getPreviousPeriodRepayState() { return previousPeriodRepayState; }

    public void setPreviousPeriodRepayState(int previousPeriodRepayState) { this.previousPeriodRepayState = previousPeriodRepayState; }

    public long getLastAcquireSurplusPayment() { return lastAcquireSurplusPayment; }

    public void setLastAcquireSurplusPayment(long lastAcquireSurplusPayment) { this.lastAcquireSurplusPayment = lastAcquireSurplusPayment; }

    public BigDecimal getNewSurplusPayment() { return newSurplusPayment; }

    public void setNewSurplusPayment(BigDecimal newSurplusPayment) { this.newSurplusPayment = newSurplusPayment; }

    public BigDecimal getCharges() { return charges; }

    public void setCharges(BigDecimal charges) { this.charges = charges; }

    public BigDecimal getCurrentBalance() { return currentBalance; }

    public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }

    public int getFreePeriodDays() { return freePeriodDays; }

    public void setFreePeriodDays(int freePeriodDays) { this.freePeriodDays = freePeriodDays; }

    public int getCardLevel() { return cardLevel; }

    public void setCardLevel(int cardLevel) { this.cardLevel = cardLevel; }

    public String getRelation() { return relation; }

    public void setRelation(String relation) { this.relation = relation; }

    public int getLoginType() { return loginType; }

    public void setLoginType(int loginType) { this.loginType = loginType; }

    public int getVirtualCardType() { return virtualCardType; }

    public void setVirtualCardType(int virtualCardType) { this.virtualCardType = virtualCardType; }

    public int getVirtualBusinessCardType() { return virtualBusinessCardType; }

    public void setVirtualBusinessCardType(int virtualBusinessCardType) { this.virtualBusinessCardType = virtualBusinessCardType; }

    /** Whether the available limit shown was computed here rather than read from the e-bank. */
    public boolean isCalculatedAvailableLimit() { return calculatedAvailableLimit; }

    public void setCalculateAvailableLimit(boolean calculated) { this.calculatedAvailableLimit = calculated; }

    public int getBillDayDistance() { return nextBillDayDistance; }

    public ArrayList<CreditCardDisplayAccountVo> getSubVos() { return subVos; }

    public void addSubVos(CreditCardDisplayAccountVo subVo) { subVos.add(subVo); }

    public void addSubVos(java.util.List<CreditCardDisplayAccountVo> subVos) { this.subVos.addAll(subVos); }

    /**
     * Sets the stage the card is in: 3 overdue and unpaid (with something to pay), 2 repay day
     * ahead and unpaid, before the next bill day; 1 otherwise; 0 for an abnormal card ("100").
     * Repay states 1 and 3 count as repaid.
     */
    public void calCurrentStage() {
        boolean repaid = getRepayStatus() == 1 || getRepayStatus() == 3;
        int repayDayDistance = getRepayDayDistance();
        if (!repaid && overDue > 0 && !"0.00".equals(getRealNeedPayment())) {
            setCurrentStage(3);
        } else if (repayDayDistance > 0 && !repaid && (nextBillDayDistance <= 0 || repayDayDistance <= nextBillDayDistance)) {
            setCurrentStage(2);
        } else {
            setCurrentStage(1);
        }
        if ("100".equals(getAbnormalCardStatus())) {
            setCurrentStage(0);
        }
    }

    /** When the card's current repayment was applied (0 when none). */
    private long applyTimeStamp;
    /** The text of the card's pay button (立即还款, 已还清...). */
    private String paymentButtonText = "";

    public long getApplyTimeStamp() { return applyTimeStamp; }

    public void setApplyTimeStamp(long applyTimeStamp) { this.applyTimeStamp = applyTimeStamp; }

    public String getPaymentButtonText() { return paymentButtonText; }

    public void setPaymentButtonText(String paymentButtonText) { this.paymentButtonText = paymentButtonText; }
}
