package com.fenritra.base.dao.vo;

import java.math.BigDecimal;

/**
 * A credit card's month group built from SMS bills and the month's payouts.
 */
public class CreditCardSourceFromSmsNavTransGroupVo extends NavTransGroupVo {

    /** The label shown beside the amount ("账单金额" or "总计消费"). */
    public String getAmountLabel() { return getTypeName(); }

    /** The amount shown beside the label: the period's total (its SMS bill or its spending), as TransactionService sets it. */
    @Override
    public BigDecimal getCurrentBillAmount() { return getTotalAmount(); }

    @Override
    public void setCurrentBillAmount(BigDecimal amount) { setTotalAmount(amount); }
}
