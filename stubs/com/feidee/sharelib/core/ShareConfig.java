package com.feidee.sharelib.core;

/** Stand-in for the share library's configuration (the app maker's library, not published). */
public class ShareConfig {
}
