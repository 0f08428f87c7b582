package com.huawei.hms.support.api.hwid;

/** Stand-in for the HMS account of a signed-in HUAWEI ID (no registry serves HMS). */
public class SignInHuaweiId {
    private String displayName;
    private String openId;
    private String unionId;
    private String photoUrl;
    private String accessToken;

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
