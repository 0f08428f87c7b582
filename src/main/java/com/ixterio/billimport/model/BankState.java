package com.ixterio.billimport.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** The bill-import bank list answer; resultSuccess is "true" on success. */
@Keep
public class BankState {

    private String resultSuccess;
    private List<BankModel> banks;

    public static BankState buildEmptyState() {
        BankState state = new BankState();
        state.resultSuccess = "false";
        state.banks = new ArrayList<>();
        return state;
    }

    public String getResultSuccess() { return resultSuccess; }
    public List<BankModel> getBanks() { return banks; }

    public boolean isEmpty() {
        return banks == null || banks.isEmpty();
    }
}
