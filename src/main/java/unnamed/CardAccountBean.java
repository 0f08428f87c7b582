/*
 * Serializable holder for one bank card account: bank name and code, card number and alias, owner,
 * billing and repayment days, repayment period, card type, expiry and remark. Every field is
 * public, so the getters and setters read and write the same state that callers may also touch
 * directly. expireDate has a setter but no getter and is read only through its field. The int
 * fields stay 0 until set.
 */
package unnamed;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization covers the whole object without
 * custom hooks.
 */
public class CardAccountBean implements Serializable {

    public String bankName;//银行名称
    public String accountNo;//银行卡号
    public String cardAlias;//卡别名
    public String bankCode;//银行编码
    public String ownerName;//拥有者名称
    public int repayDay;//还款日
    public String remark;//备注
    public String expireDate;//过期时间，有效期
    public int billDay;//账单日
    public int repayPeriod;//还款周期
    public int cardType;//卡类型


    public String getOwnerName() {
        return ownerName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public int getBillDay() {
        return billDay;
    }

    public int getRepayPeriod() {
        return repayPeriod;
    }

    public String getRemark() {
        return remark;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardAlias() {
        return cardAlias;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getRepayDay() {
        return repayDay;
    }

    public String getBankName() {
        return bankName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBillDay(int billDay) {
        this.billDay = billDay;
    }

    public void setRepayPeriod(int repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardAlias(String cardAlias) {
        this.cardAlias = cardAlias;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setRepayDay(int repayDay) {
        this.repayDay = repayDay;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
