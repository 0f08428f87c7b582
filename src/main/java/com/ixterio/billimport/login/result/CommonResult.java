package com.ixterio.billimport.login.result;

import androidx.annotation.Keep;

/**
 * Plain (not encrypted) answer of the bill-import services: code, msg and data read as T. Code "0" is
 * success, as for BillResult.
 */
@Keep
public class CommonResult<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    @Override
    public String toString() {
        return "CommonResult(code=" + code + ", msg=" + msg + ", data=" + data + ")";
    }
}
