package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Choice of the phone that gets the SMS code, for one account. */
@Keep
public class CaptchaPhoneVo {

    @SerializedName("session_id")
    private String sessionId = "";
    private String account;
    private int type;
    private String phone;
    @SerializedName("bank_code")
    private String bankCode = "";
    @SerializedName("entry_id")
    private int entryId;

    public CaptchaPhoneVo(String account, int type, String phone) {
        this.account = account;
        this.type = type;
        this.phone = phone;
    }

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public int getEntryId() { return entryId; }
    public void setEntryId(int entryId) { this.entryId = entryId; }
}
