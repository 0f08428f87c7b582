package com.fenritra.base.dao.vo;

import java.math.BigDecimal;

/**
 * A credit card's month group whose bill came from a mailbox or e-bank import.
 */
public class CreditCardSourceFromMailOrEbankNavTransGroupVo extends NavTransGroupVo {
    private int cycleDays;
    private int roundingScale;
    private BigDecimal deductAmount;

    public int getCycleDays() { return cycleDays; }

    public void setCycleDays(int cycleDays) { this.cycleDays = cycleDays; }

    public int getRoundingScale() { return roundingScale; }

    public void setRoundingScale(int roundingScale) { this.roundingScale = roundingScale; }

    public BigDecimal getDeductAmount() { return deductAmount; }

    /** The label shown beside the amount ("账单金额" or "总计消费"). */
    public String getAmountLabel() { return getTypeName(); }
}
