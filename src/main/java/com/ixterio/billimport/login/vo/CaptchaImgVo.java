package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

/** Query of a picture captcha for one account (sent as URL parameters). */
@Keep
public class CaptchaImgVo {

    private String sessionId = "";
    private String account;
    private int type;
    private String bankCode = "";
    private int entryId;

    public CaptchaImgVo(String account, int type) {
        this.account = account;
        this.type = type;
    }

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getAccount() { return account; }
    public int getType() { return type; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public int getEntryId() { return entryId; }
    public void setEntryId(int entryId) { this.entryId = entryId; }
}
