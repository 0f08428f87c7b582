package com.beltezo.core.vo;

/**
 * A savings card in the card list: its balance and this month's sums.
 */
public class SavingsCardDisplayAccountVo extends BankCardDisPlayVo {
    private double balanceValue;
    private String neutralAmount = "";

    public double getBalanceValue() { return balanceValue; }

    public void setBalanceValue(double balanceValue) { this.balanceValue = balanceValue; }

    public String getNeutralAmount() { return neutralAmount; }

    public void setNeutralAmount(String neutralAmount) { this.neutralAmount = neutralAmount; }
}
