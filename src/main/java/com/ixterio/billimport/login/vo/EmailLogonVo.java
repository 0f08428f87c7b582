package com.ixterio.billimport.login.vo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials of one bill mailbox, sent encrypted inside EmailLoginInfoVo. cookies, sid and random
 * come from a local (direct) mail login; QQ, NetEase and Sina mail need one before import.
 */
@Keep
public class EmailLogonVo {

    @SerializedName("login_name")
    private String loginName;
    @SerializedName("password")
    private String pwd;
    private String independent = "";
    private String cookies = "";
    private String random = "";
    private String sid = "";

    public EmailLogonVo(String loginName, String pwd) {
        this.loginName = loginName;
        this.pwd = pwd;
    }

    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getIndependent() { return independent; }
    public void setIndependent(String independent) { this.independent = independent; }
    public String getCookies() { return cookies; }
    public void setCookies(String cookies) { this.cookies = cookies; }
    public void setRandom(String random) { this.random = random; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }

    private boolean isDomain(String... domains) {
        String name = loginName == null ? "" : loginName.toLowerCase();
        for (String domain : domains) {
            if (name.endsWith("@" + domain)) {
                return true;
            }
        }
        return false;
    }

    public boolean isQQMail() {
        return isDomain("qq.com", "foxmail.com");
    }

    public boolean isWangYiMail() {
        return isDomain("163.com", "126.com", "yeah.net");
    }

    public boolean isSina() {
        return isDomain("sina.com", "sina.cn");
    }

    /** A mailbox with a local login page and no session from it yet. */
    public boolean isNeedDirectImport() {
        return (isQQMail() || isWangYiMail() || isSina()) && TextUtils.isEmpty(cookies);
    }
}
