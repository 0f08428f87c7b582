package com.fenritra.app.repay.model.vo;

import java.math.BigDecimal;

/** One repayment of a credit card: amounts, the debit card it came from, its times and status. */
public class RepayHistoryVo {

    private String repayRecordId;
    private int type;
    private int repaymentStatus;
    private String resultMsg;
    private String creditBankName;
    private String creditCardNum;
    private String savingCardBankName;
    private String savingCardNum;
    private BigDecimal repayMoney = BigDecimal.ZERO;
    private BigDecimal feeMoney = BigDecimal.ZERO;
    private BigDecimal couponMoney = BigDecimal.ZERO;
    private long createTime;
    private long repayTime;
    private long repaySuccessTime;
    private long repayExpectTime;

    public String getRepayRecordId() { return repayRecordId; }
    public void setRepayRecordId(String repayRecordId) { this.repayRecordId = repayRecordId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getRepaymentStatus() { return repaymentStatus; }
    public void setRepaymentStatus(int repaymentStatus) { this.repaymentStatus = repaymentStatus; }
    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public String getCreditBankName() { return creditBankName; }
    public void setCreditBankName(String creditBankName) { this.creditBankName = creditBankName; }
    public String getCreditCardNum() { return creditCardNum; }
    public void setCreditCardNum(String creditCardNum) { this.creditCardNum = creditCardNum; }
    public String getSavingCardBankName() { return savingCardBankName; }
    public void setSavingCardBankName(String savingCardBankName) { this.savingCardBankName = savingCardBankName; }
    public String getSavingCardNum() { return savingCardNum; }
    public void setSavingCardNum(String savingCardNum) { this.savingCardNum = savingCardNum; }
    public BigDecimal getRepayMoney() { return repayMoney; }
    public void setRepayMoney(BigDecimal repayMoney) { this.repayMoney = repayMoney; }
    public BigDecimal getFeeMoney() { return feeMoney; }
    public void setFeeMoney(BigDecimal feeMoney) { this.feeMoney = feeMoney; }
    public BigDecimal getCouponMoney() { return couponMoney; }
    public void setCouponMoney(BigDecimal couponMoney) { this.couponMoney = couponMoney; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getRepayTime() { return repayTime; }
    public void setRepayTime(long repayTime) { this.repayTime = repayTime; }
    public long getRepaySuccessTime() { return repaySuccessTime; }
    public void setRepaySuccessTime(long repaySuccessTime) { this.repaySuccessTime = repaySuccessTime; }
    public long getRepayExpectTime() { return repayExpectTime; }
    public void setRepayExpectTime(long repayExpectTime) { this.repayExpectTime = repayExpectTime; }
}
