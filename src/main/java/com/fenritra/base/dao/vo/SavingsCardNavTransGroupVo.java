package com.fenritra.base.dao.vo;

import java.math.BigDecimal;

/**
 * A savings card's month group: the total amount is the month's outflow, the in amount its inflow.
 */
public class SavingsCardNavTransGroupVo extends NavTransGroupVo {
    private BigDecimal neutralAmount;

    public BigDecimal getNeutralAmount() { return neutralAmount; }

    public void setNeutralAmount(BigDecimal neutralAmount) { this.neutralAmount = neutralAmount; }

    public BigDecimal getOutflowAmount() { return getTotalAmount(); }

    public BigDecimal getInflowAmount() { return getInAmount(); }

    public BigDecimal getMonthIncome() { return getInAmount(); }
}
