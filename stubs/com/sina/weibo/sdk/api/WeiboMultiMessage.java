package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's share message (no registry serves the SDK). */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
