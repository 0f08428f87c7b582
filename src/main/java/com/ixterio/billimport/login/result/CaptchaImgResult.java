package com.ixterio.billimport.login.result;

import androidx.annotation.Keep;

/** A picture captcha: img is the picture in Base64. */
@Keep
public class CaptchaImgResult {

    private boolean success;
    private String msg;
    private String img;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public String getImg() { return img; }

    @Override
    public String toString() {
        return "CaptchaImgResult(success=" + success + ", msg=" + msg + ")";
    }
}
