package com.beltezo.core.vo;

/**
 * The loan advert entry placed among the cards of the bill list.
 */
public class LoanAdCardDisplayAccountVo extends CardAccountDisplayVo {

    /** The advert's card type is 7 (its row and its tap, AbstractItemDataProvider.handleCardClick). */
    public LoanAdCardDisplayAccountVo() {
        setCardType(7);
    }

    /** The advertised loan product's name and code (its icon, CardDisplayHelper.getIcon). */
    private String productName = "";
    private String productCode = "";

    public String getProductName() { return productName; }

    public String getProductCode() { return productCode; }
}
