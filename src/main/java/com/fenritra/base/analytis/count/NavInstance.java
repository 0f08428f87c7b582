package com.fenritra.base.analytis.count;

import unnamed.TLogWrapper;

/** Where the user came from before opening a page (e.g. "Theme_download"), kept for event reports. */
public class NavInstance {
    private static volatile NavInstance instance;

    private String pNav = "";

    public static synchronized NavInstance getInstance() {
        if (instance == null) {
            instance = new NavInstance();
        }
        return instance;
    }

    public String getpNav() {
        return pNav;
    }

    public void setpNav(String pNav) {
        this.pNav = pNav == null ? "" : pNav;
        TLogWrapper.logTagged("NavInstance", this.pNav);
    }
}
