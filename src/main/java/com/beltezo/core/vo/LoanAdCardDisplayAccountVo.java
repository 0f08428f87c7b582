package com.beltezo.core.vo;

/**
 * The loan advert entry placed among the cards of the bill list.
 */
public class LoanAdCardDisplayAccountVo extends CardAccountDisplayVo {
}
