package com.ixterio.billimport.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ixterio.billimport.login.model.BaseLoginInfo;
import com.ixterio.billimport.login.model.EmailLoginInfo;

/** A bill mailbox of a login request. */
@Keep
public class EmailLoginInfoVo extends BaseLoginInfoVo {

    private transient EmailLogonVo logon;

    public EmailLoginInfoVo(EmailLogonVo logon) {
        updateLogon(logon);
    }

    protected EmailLoginInfoVo(Parcel in) {
        super(in);
    }

    public EmailLogonVo getLogon() {
        if (logon == null) {
            logon = readLogon(EmailLogonVo.class);
        }
        return logon;
    }

    public void updateLogon(EmailLogonVo logon) {
        this.logon = logon;
        writeLogon(logon);
    }

    public boolean isQQMail() {
        return getLogon().isQQMail();
    }

    public boolean isWangYiMail() {
        return getLogon().isWangYiMail();
    }

    public boolean isSina() {
        return getLogon().isSina();
    }

    public boolean isNeedDirectImport() {
        return getLogon().isNeedDirectImport();
    }

    @Override
    public String getIdentify() {
        return getLogon().getLoginName();
    }

    @Override
    protected BaseLoginInfo newLoginInfo() {
        EmailLoginInfo info = new EmailLoginInfo();
        info.setLoginName(getLogon().getLoginName());
        return info;
    }

    public static final Parcelable.Creator<EmailLoginInfoVo> CREATOR = new Parcelable.Creator<EmailLoginInfoVo>() {
        @Override
        public EmailLoginInfoVo createFromParcel(Parcel in) {
            return new EmailLoginInfoVo(in);
        }

        @Override
        public EmailLoginInfoVo[] newArray(int size) {
            return new EmailLoginInfoVo[size];
        }
    };
}
