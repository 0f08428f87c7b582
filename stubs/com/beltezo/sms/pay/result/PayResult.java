package com.beltezo.sms.pay.result;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the pay library's payment result (the library is not published): a code and a message. */
public class PayResult {

    private int resultCode;
    private String resultMsg;

    public PayResult() {
    }

    public PayResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("resultMsg", resultMsg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
