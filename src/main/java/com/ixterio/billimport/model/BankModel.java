package com.ixterio.billimport.model;

import androidx.annotation.Keep;

import java.util.List;

/** A bank of the bill-import bank list with its login entries. */
@Keep
public class BankModel {

    private String bankName;
    private String bankCode;
    private boolean disable;
    private String disableReason = "";
    private List<LoginType> loginTypes;

    public String getBankName() { return bankName; }
    public String getBankCode() { return bankCode; }
    public boolean getDisable() { return disable; }
    public String getDisableReason() { return disableReason; }
    public List<LoginType> getLoginTypes() { return loginTypes; }
}
