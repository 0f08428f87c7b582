package com.beltezo.core.vo;

/**
 * The loan advert entry placed among the cards of the bill list.
 */
public class LoanAdCardDisplayAccountVo extends CardAccountDisplayVo {

    /** The advert's card type is 7 (its row and its tap, AbstractItemDataProvider.handleCardClick). */
    public LoanAdCardDisplayAccountVo() {
        setCardType(7);
    }
}
