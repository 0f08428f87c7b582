package com.fenritra.base.model.billimport;

/**
 * The stored login of an online bank (or of a net-loan site, then with its loan code and name),
 * as read from an import source: credentials, id-card tail, phone and the login type.
 */
public class EbankLoginParam {

    private String username;
    private String password;
    private String bankCode;
    private String bankName;
    private String lastNumOfIdCardNo;
    private String phone;
    private int loginType;
    private boolean netLoan;
    private String loanCode;
    private String loanName;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getLastNumOfIdCardNo() { return lastNumOfIdCardNo; }
    public void setLastNumOfIdCardNo(String lastNumOfIdCardNo) { this.lastNumOfIdCardNo = lastNumOfIdCardNo; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getLoginType() { return loginType; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public boolean isNetLoan() { return netLoan; }
    public void setNetLoan(boolean netLoan) { this.netLoan = netLoan; }
    public String getLoanCode() { return loanCode; }
    public void setLoanCode(String loanCode) { this.loanCode = loanCode; }
    public String getLoanName() { return loanName; }
    public void setLoanName(String loanName) { this.loanName = loanName; }
}
