package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's image part of a share (no registry serves the SDK). */
public class ImageObject {
    public byte[] imageData;
}
