package com.feidee.sharelib.core.param;

/** Stand-in for the share library's text share (the app maker's library, not published). */
public class ShareContentText extends BaseShareContent {
}
