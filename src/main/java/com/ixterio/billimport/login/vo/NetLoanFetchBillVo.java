package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Asks the bill-import server for the bills of net-loan accounts. */
@Keep
public class NetLoanFetchBillVo {

    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("resource_key")
    private String resourceKey;
    @SerializedName("account_info")
    private final ArrayList<NetLoanAccountInfoVo> accountInfoList = new ArrayList<>();

    public NetLoanFetchBillVo(String sessionId, String resourceKey) {
        this.sessionId = sessionId;
        this.resourceKey = resourceKey;
    }

    public ArrayList<NetLoanAccountInfoVo> getAccountInfoList() {
        return accountInfoList;
    }
}
