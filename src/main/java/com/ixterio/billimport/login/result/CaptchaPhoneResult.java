package com.ixterio.billimport.login.result;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Answer to a phone choice: the verify type the login goes on with. */
@Keep
public class CaptchaPhoneResult {

    private boolean success;
    private String msg;
    @SerializedName("verify_type")
    private String verifyType;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public String getVerifyType() { return verifyType; }

    @Override
    public String toString() {
        return "CaptchaPhoneResult(success=" + success + ", msg=" + msg + ", verifyType=" + verifyType + ")";
    }
}
