package com.fenritra.base.dao.vo;

import java.math.BigDecimal;

/**
 * A month group over all cards: its amount is the month's total.
 */
public class AllCardNavTransGroupVo extends NavTransGroupVo {

    public BigDecimal getAmount() { return getTotalAmount(); }
}
