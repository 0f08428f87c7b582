package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Credentials of one online-bank account, sent encrypted inside EbankLoginInfoVo. */
@Keep
public class EbankLogonVo {

    @SerializedName("login_name")
    private String loginName;
    @SerializedName("password")
    private String pwd;
    @SerializedName("bank_code")
    private String bankCode;
    @SerializedName("id_card_num")
    private String idCardNum = "";
    @SerializedName("phone_num")
    private String phoneNum = "";
    @SerializedName("verify_type")
    private String verifyType = "";
    @SerializedName("verify_code")
    private String verifyCode = "";

    public EbankLogonVo(String loginName, String pwd, String bankCode) {
        this.loginName = loginName;
        this.pwd = pwd;
        this.bankCode = bankCode;
    }

    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getBankCode() { return bankCode; }
    public String getIdCardNum() { return idCardNum; }
    public void setIdCardNum(String idCardNum) { this.idCardNum = idCardNum; }
    public String getPhoneNum() { return phoneNum; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public String getVerifyType() { return verifyType; }
    public void setVerifyType(String verifyType) { this.verifyType = verifyType; }
    public String getVerifyCode() { return verifyCode; }
    public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }
}
