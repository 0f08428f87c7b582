package com.ixterio.billimport.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ixterio.billimport.login.model.BaseLoginInfo;
import com.ixterio.billimport.login.model.NetLoanLoginInfo;

/** A net-loan account of a login request. */
@Keep
public class NetLoanLoginInfoVo extends BaseLoginInfoVo {

    @SerializedName("loan_name")
    private String loanName = "";
    @SerializedName("login_type")
    private int loginType;
    private int entry;

    private transient NetLoanLogonVo logon;

    public NetLoanLoginInfoVo(NetLoanLogonVo logon) {
        updateLogon(logon);
    }

    protected NetLoanLoginInfoVo(Parcel in) {
        super(in);
        String name = in.readString();
        loanName = name == null ? "" : name;
        loginType = in.readInt();
        entry = in.readInt();
    }

    public NetLoanLogonVo getLogon() {
        if (logon == null) {
            logon = readLogon(NetLoanLogonVo.class);
        }
        return logon;
    }

    public void updateLogon(NetLoanLogonVo logon) {
        this.logon = logon;
        writeLogon(logon);
    }

    public String getLoanName() { return loanName; }
    public void setLoanName(String loanName) { this.loanName = loanName; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public void setEntry(int entry) { this.entry = entry; }

    @Override
    public String getIdentify() {
        return getLogon().getLoanCode() + getLogon().getLoginName();
    }

    @Override
    protected BaseLoginInfo newLoginInfo() {
        NetLoanLoginInfo info = new NetLoanLoginInfo();
        info.setLoginName(getLogon().getLoginName());
        info.setLoanCode(getLogon().getLoanCode());
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(loanName);
        dest.writeInt(loginType);
        dest.writeInt(entry);
    }

    public static final Parcelable.Creator<NetLoanLoginInfoVo> CREATOR = new Parcelable.Creator<NetLoanLoginInfoVo>() {
        @Override
        public NetLoanLoginInfoVo createFromParcel(Parcel in) {
            return new NetLoanLoginInfoVo(in);
        }

        @Override
        public NetLoanLoginInfoVo[] newArray(int size) {
            return new NetLoanLoginInfoVo[size];
        }
    };
}
