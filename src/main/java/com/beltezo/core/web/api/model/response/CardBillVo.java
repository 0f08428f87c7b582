package com.beltezo.core.web.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One bill of a card in NewCardVo.billList: its bill and payment-due dates (epoch millis as
 * text), the bill amount when known, and what is repaid and left to repay.
 */
public class CardBillVo {

    @SerializedName("billId")
    private Long billId;
    @SerializedName("billDate")
    private String billDate;
    @SerializedName("paymentDueDate")
    private String paymentDueDate;
    @SerializedName("billMoney")
    private BigDecimal billMoney;
    @SerializedName("hasRepayMoney")
    private BigDecimal hasRepayMoney;
    @SerializedName("leftRepayMoney")
    private BigDecimal leftRepayMoney;
    @SerializedName("repaid")
    private boolean repaid;

    public Long getBillId() {
        return billId;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public BigDecimal getBillMoney() {
        return billMoney;
    }

    public BigDecimal getHasRepayMoney() {
        return hasRepayMoney;
    }

    public BigDecimal getLeftRepayMoney() {
        return leftRepayMoney;
    }

    public boolean isRepaid() {
        return repaid;
    }

    /** The bill amount is known once the bill carries one. */
    public boolean isKnownBillMoney() {
        return billMoney != null;
    }
}
