package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One net-loan account of a bill request: its name encrypted with LoginSign. */
@Keep
public class NetLoanAccountInfoVo {

    private String account;
    @SerializedName("loan_code")
    private String loanCode;
    @SerializedName("fetch_time")
    private String fetchTime;
    /** The login's identify, for the progress of this account (not sent). */
    private transient String identify = "";

    public NetLoanAccountInfoVo(String account, String loanCode, String fetchTime) {
        this.account = account;
        this.loanCode = loanCode;
        this.fetchTime = fetchTime;
    }

    public NetLoanAccountInfoVo(String account, String loanCode, String fetchTime, String identify) {
        this(account, loanCode, fetchTime);
        this.identify = identify;
    }

    public String getIdentify() {
        return identify;
    }
}
