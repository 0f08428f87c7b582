package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ixterio.billimport.login.model.NetLoanLoginInfo;

/** Credentials of one net-loan account, sent encrypted inside NetLoanLoginInfoVo. */
@Keep
public class NetLoanLogonVo {

    @SerializedName("login_name")
    private String loginName;
    @SerializedName("password")
    private String pwd;
    @SerializedName("loan_code")
    private String loanCode;
    @SerializedName("id_card_no")
    private String idCardNo = "";
    @SerializedName("loaner_name")
    private String loanerName = "";
    @SerializedName("verify_type")
    private String verifyType = "";
    @SerializedName("verify_code")
    private String verifyCode = "";

    public NetLoanLogonVo(String loginName, String pwd, String loanCode) {
        this.loginName = loginName;
        this.pwd = pwd;
        this.loanCode = loanCode;
    }

    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getLoanCode() { return loanCode; }
    public String getIdCardNo() { return idCardNo; }
    public void setIdCardNo(String idCardNo) { this.idCardNo = idCardNo; }
    public String getLoanerName() { return loanerName; }
    public void setLoanerName(String loanerName) { this.loanerName = loanerName; }
    public String getVerifyType() { return verifyType; }
    public void setVerifyType(String verifyType) { this.verifyType = verifyType; }
    public String getVerifyCode() { return verifyCode; }
    public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }

    /** Same account: same login name at the same loan site. */
    public boolean isSameLogonInfo(NetLoanLoginInfo info) {
        return loanCode.equals(info.getLoanCode()) && loginName.equals(info.getLoginName());
    }
}
