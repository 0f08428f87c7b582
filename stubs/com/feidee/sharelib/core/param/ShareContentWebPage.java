package com.feidee.sharelib.core.param;

/** Stand-in for the share library's webpage share (the app maker's library, not published). */
public class ShareContentWebPage extends BaseShareContent {
}
