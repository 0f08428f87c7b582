package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Asks the bill-import server for the bills of the logged-in accounts of a session. */
@Keep
public class FetchBillVo {

    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("resource_key")
    private String resourceKey;
    @SerializedName("account_info")
    private final ArrayList<AccountInfo> accountInfoList = new ArrayList<>();
    /** The cards the server's answer brought for these accounts (not sent). */
    private transient int cardImportNumber;

    public FetchBillVo(String sessionId, String resourceKey) {
        this.sessionId = sessionId;
        this.resourceKey = resourceKey;
    }

    public ArrayList<AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }

    public int getCardImportNumber() {
        return cardImportNumber;
    }

    public void setCardImportNumber(int cardImportNumber) {
        this.cardImportNumber = cardImportNumber;
    }

    /** One account: its name encrypted with LoginSign, business type (bank code or mail) and type (2 bank). */
    @Keep
    public static class AccountInfo {
        private String account;
        @SerializedName("business_type")
        private String businessType;
        private String type;
        @SerializedName("fetch_time")
        private String fetchTime;
        private transient String identify;

        public AccountInfo(String account, String businessType, String type, String fetchTime, String identify) {
            this.account = account;
            this.businessType = businessType;
            this.type = type;
            this.fetchTime = fetchTime;
            this.identify = identify;
        }

        public String getAccount() { return account; }
        public String getBusinessType() { return businessType; }
        public String getType() { return type; }
        public String getIdentify() { return identify; }
    }
}
