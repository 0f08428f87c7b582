package com.fenritra.base.analytis.count;

import unnamed.TLogWrapper;

/**
 * Where a bill refresh of the online-bank cards was started from (the home page's pull-down, its
 * refresh button...), kept for the refresh's event reports.
 */
public class EbankRefreshNavInstance {
    private static volatile EbankRefreshNavInstance instance;

    private String pNav = "";

    public static synchronized EbankRefreshNavInstance getInstance() {
        if (instance == null) {
            instance = new EbankRefreshNavInstance();
        }
        return instance;
    }

    public String getpNav() {
        return pNav;
    }

    public void setpNav(String pNav) {
        this.pNav = pNav == null ? "" : pNav;
        TLogWrapper.logTagged("EbankRefreshNavInstance", this.pNav);
    }
}
