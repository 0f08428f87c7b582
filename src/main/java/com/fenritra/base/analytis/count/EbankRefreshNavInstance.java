package com.fenritra.base.analytis.count;

/**
 * Where the running online-bank refresh was started from (its pNav, sent with the refresh's
 * statistics), e.g. "Cardadd_Refresh" from a card's page, "Messagerepay_Refresh" from a message.
 */
public class EbankRefreshNavInstance {
    private static final EbankRefreshNavInstance INSTANCE = new EbankRefreshNavInstance();
    private String pNav = "";

    public static EbankRefreshNavInstance getInstance() {
        return INSTANCE;
    }

    public String getpNav() {
        return pNav;
    }

    public void setpNav(String pNav) {
        this.pNav = pNav == null ? "" : pNav;
    }
}
