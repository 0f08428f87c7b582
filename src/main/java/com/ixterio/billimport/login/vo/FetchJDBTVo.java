package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Asks for the JD Baitiao bills of the online-bank accounts of a session. */
@Keep
public class FetchJDBTVo {

    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("account_info")
    private final ArrayList<FetchBillVo.AccountInfo> accountInfoList = new ArrayList<>();

    public FetchJDBTVo(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayList<FetchBillVo.AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }
}
