package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's OAuth token (no registry serves the SDK). */
public class Oauth2AccessToken {
    private String uid;
    private String accessToken;
    private String refreshToken;
    private long expiresTime;

    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
