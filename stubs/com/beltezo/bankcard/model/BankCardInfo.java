package com.beltezo.bankcard.model;

/** Stand-in for the bank-card scan SDK's result (the SDK is not published): the card number read. */
public class BankCardInfo {

    private final String cardNumber;

    public BankCardInfo(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
