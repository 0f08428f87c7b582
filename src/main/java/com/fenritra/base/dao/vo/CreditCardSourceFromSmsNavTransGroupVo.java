package com.fenritra.base.dao.vo;

/**
 * A credit card's month group built from SMS bills and the month's payouts.
 */
public class CreditCardSourceFromSmsNavTransGroupVo extends NavTransGroupVo {

    /** The label shown beside the amount ("账单金额" or "总计消费"). */
    public String getAmountLabel() { return getTypeName(); }
}
