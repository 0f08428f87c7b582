package com.ixterio.billimport.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ixterio.billimport.login.model.BaseLoginInfo;

/** An online-bank account of a login request; entryId is the bank's login entry used. */
@Keep
public class EbankLoginInfoVo extends BaseLoginInfoVo {

    @SerializedName("entry_id")
    private int entryId;

    private transient EbankLogonVo logon;

    public EbankLoginInfoVo(EbankLogonVo logon, int entryId) {
        updateLogon(logon);
        this.entryId = entryId;
    }

    protected EbankLoginInfoVo(Parcel in) {
        super(in);
        entryId = in.readInt();
    }

    public EbankLogonVo getLogon() {
        if (logon == null) {
            logon = readLogon(EbankLogonVo.class);
        }
        return logon;
    }

    public void updateLogon(EbankLogonVo logon) {
        this.logon = logon;
        writeLogon(logon);
    }

    public int getEntryId() {
        return entryId;
    }

    @Override
    public String getIdentify() {
        return getLogon().getBankCode() + getLogon().getLoginName();
    }

    @Override
    protected BaseLoginInfo newLoginInfo() {
        EbankLoginInfo info = new EbankLoginInfo();
        info.setLoginName(getLogon().getLoginName());
        info.setBankCode(getLogon().getBankCode());
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(entryId);
    }

    public static final Parcelable.Creator<EbankLoginInfoVo> CREATOR = new Parcelable.Creator<EbankLoginInfoVo>() {
        @Override
        public EbankLoginInfoVo createFromParcel(Parcel in) {
            return new EbankLoginInfoVo(in);
        }

        @Override
        public EbankLoginInfoVo[] newArray(int size) {
            return new EbankLoginInfoVo[size];
        }
    };
}
