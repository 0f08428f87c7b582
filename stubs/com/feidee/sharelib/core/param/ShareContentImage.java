package com.feidee.sharelib.core.param;

/** Stand-in for the share library's image share (the app maker's library, not published). */
public class ShareContentImage extends BaseShareContent {
}
