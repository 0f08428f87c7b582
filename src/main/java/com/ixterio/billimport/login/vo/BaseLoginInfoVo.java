package com.ixterio.billimport.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixterio.billimport.login.model.BaseLoginInfo;
import com.ixterio.billimport.login.model.LoginResultInfo;
import com.ixterio.billimport.login.model.LoginSign;

/**
 * One account of a login request. Its credentials (the logon) travel encrypted with LoginSign in
 * the "logon" key; updateLogon refreshes that text after the logon was changed.
 */
@Keep
public abstract class BaseLoginInfoVo implements Parcelable {

    @SerializedName("fetch_time")
    private String fetchTime = "";

    @SerializedName("logon")
    private String logonText = "";

    protected BaseLoginInfoVo() {
    }

    protected BaseLoginInfoVo(Parcel in) {
        String time = in.readString();
        fetchTime = time == null ? "" : time;
        String text = in.readString();
        logonText = text == null ? "" : text;
    }

    /** The account's key: the same text the login result's BaseLoginInfo.getIdentify gives. */
    public abstract String getIdentify();

    /** A login result with the given code for this account, as the server would answer it. */
    protected abstract BaseLoginInfo newLoginInfo();

    /** The logon read back from its encrypted text (after a parcel or JSON round trip). */
    protected <T> T readLogon(Class<T> cls) {
        return logonText.isEmpty() ? null : new Gson().fromJson(LoginSign.Companion.decrypt(logonText), cls);
    }

    protected void writeLogon(Object logon) {
        logonText = LoginSign.Companion.encrypt(new Gson().toJson(logon));
    }

    public String getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(String fetchTime) {
        this.fetchTime = fetchTime;
    }

    public boolean isSameInfoVo(BaseLoginInfoVo other) {
        return other != null && getClass() == other.getClass() && getIdentify().equals(other.getIdentify());
    }

    /** The result the import shows when the account has no password. */
    public BaseLoginInfo generatePwdErrorInfo() {
        return generateErrorInfo(LoginResultInfo.LOCAL_EMPTY_PWD_ERROR);
    }

    /** The result that sends the account to the local (direct) mail login. */
    public BaseLoginInfo generateDirectImportErrorInfo() {
        return generateErrorInfo(LoginResultInfo.LOCAL_MAIL_NEED_DIRECT_IMPORT);
    }

    private BaseLoginInfo generateErrorInfo(String code) {
        BaseLoginInfo info = newLoginInfo();
        info.setCode(code);
        info.setLastFetchTime(fetchTime);
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fetchTime);
        dest.writeString(logonText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(identify=" + getIdentify() + ", fetchTime=" + fetchTime + ")";
    }
}
