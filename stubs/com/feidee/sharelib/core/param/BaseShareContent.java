package com.feidee.sharelib.core.param;

/** Stand-in for the share library's share content (the app maker's library, not published). */
public abstract class BaseShareContent {
    private String title;
    private String content;
    private String summary;
    private String targetUrl;
    private String suffix;
    private ShareImage shareImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getUrl() {
        return targetUrl;
    }

    public void setUrl(String url) {
        this.targetUrl = url;
    }

    public String getSuffix() {
        return suffix;
    }

    public ShareImage getShareImage() {
        return shareImage;
    }

    public ShareImage getImage() {
        return shareImage;
    }

    public void setShareImage(ShareImage shareImage) {
        this.shareImage = shareImage;
    }
}
