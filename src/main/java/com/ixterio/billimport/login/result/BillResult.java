package com.ixterio.billimport.login.result;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.ixterio.billimport.login.model.LoginSign;

/**
 * Answer of the bill-import and converge-bill services: code, msg and data, which is encrypted with
 * LoginSign. Code "0" is success.
 */
@Keep
public class BillResult {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    /** data decrypted; "" when there is none. */
    public String getDecryptData() {
        return data == null || data.isEmpty() ? "" : LoginSign.Companion.decrypt(data);
    }

    /** data decrypted and read as the given class. */
    public Object getDecryptResultData(Class<?> cls) {
        return new Gson().fromJson(getDecryptData(), cls);
    }

    @Override
    public String toString() {
        return "BillResult(code=" + code + ", msg=" + msg + ", data=" + data + ")";
    }
}
