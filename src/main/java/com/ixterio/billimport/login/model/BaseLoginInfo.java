package com.ixterio.billimport.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * The login state of one account as the bill-import server answers it (codes in LoginResultInfo);
 * delay is the seconds to wait before the next poll.
 */
@Keep
public class BaseLoginInfo implements Parcelable {

    /** Answers that open the second-step form: codes asked for, or the login again after a wrong password. */
    private static final List<String> MORE_VERIFY_CODES = Arrays.asList(
            LoginResultInfo.NEED_IMAGE_VERIFY, LoginResultInfo.NEED_SMS_VERIFY_CODE,
            LoginResultInfo.NEED_DYNAMIC_PWD, LoginResultInfo.NEED_ID_NUM,
            LoginResultInfo.NEED_USER_NAME, LoginResultInfo.NEED_VERIFY,
            LoginResultInfo.NEED_SELECT_PHONE, LoginResultInfo.ERROR_PWD_OR_USERNAME);

    /** Failures the user can mend by typing again (name, password, codes). */
    private static final List<String> INPUT_ERROR_CODES = Arrays.asList(
            LoginResultInfo.ERROR_IMAGE_VERIFY_CODE, LoginResultInfo.ERROR_PWD_OR_USERNAME,
            LoginResultInfo.ERROR_INVALID_USERNAME, LoginResultInfo.ERROR_SMS_VERIFY_CODE,
            LoginResultInfo.ERROR_DYNAMIC_PWD, LoginResultInfo.ERROR_VERIFY_CODE_WRONG,
            LoginResultInfo.LOCAL_EMPTY_PWD_ERROR);

    @SerializedName("login_name")
    private String loginName = "";
    private String code = "";
    private String msg = "";
    private String delay = "1";
    private String lastFetchTime = "";

    public BaseLoginInfo() {
    }

    protected BaseLoginInfo(Parcel in) {
        loginName = in.readString();
        code = in.readString();
        msg = in.readString();
        delay = in.readString();
        lastFetchTime = in.readString();
    }

    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getDelay() { return delay; }
    public String getLastFetchTime() { return lastFetchTime; }
    public void setLastFetchTime(String lastFetchTime) { this.lastFetchTime = lastFetchTime; }

    /** The account's key; the request's BaseLoginInfoVo.getIdentify gives the same text. */
    public String getIdentify() {
        return loginName;
    }

    public boolean isNeedMoreVerifyCode() {
        return MORE_VERIFY_CODES.contains(code);
    }

    public boolean isDirectImportCode() {
        return LoginResultInfo.LOCAL_MAIL_NEED_DIRECT_IMPORT.equals(code);
    }

    /** A failure no further input mends. */
    public boolean isNeedAbortImport() {
        return !isNeedMoreVerifyCode() && !isDirectImportCode() && !INPUT_ERROR_CODES.contains(code);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginName);
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(delay);
        dest.writeString(lastFetchTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BaseLoginInfo(loginName=" + loginName + ", code=" + code + ", msg=" + msg + ", delay=" + delay + ")";
    }
}
