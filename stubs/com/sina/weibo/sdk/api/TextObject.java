package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's text part of a share (no registry serves the SDK). */
public class TextObject {
    public String text;
    public String actionUrl;
}
