package com.ixterio.billimport.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One login entry of a bank (by card number, id card, phone...): its inputs and page links, and
 * whether it is disabled (with the reason) or deleted.
 */
@Keep
public class LoginType implements Serializable {

    /** The login method's tab title on the login page. */
    private String title = "";
    private int entryId;
    private int entryType;
    private int loginNameType;
    private boolean disable;
    private String disableReason = "";
    private boolean deleted;
    private List<InputModel> inputs;
    private List<Operation> operations;

    public String getTitle() { return title; }
    public int getEntryId() { return entryId; }
    public int getEntryType() { return entryType; }
    public int getLoginNameType() { return loginNameType; }
    public boolean getDisable() { return disable; }
    public String getDisableReason() { return disableReason; }
    public boolean getDeleted() { return deleted; }
    public List<InputModel> getInputs() { return inputs; }
    public List<Operation> getOperations() { return operations; }
}
