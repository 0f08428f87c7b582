package unnamed;

/** The WeChat sign-in calls (code to token, token to user info), served by the replacement server. */
public final class WechatApiUrls {

    public static String getAccessTokenUrl(String code) {
        return HostConfig.server() + "sns/oauth2/access_token?grant_type=authorization_code&code=" + code;
    }

    public static String getUserInfoUrl(String token, String openid) {
        return HostConfig.server() + "sns/userinfo?access_token=" + token + "&openid=" + openid;
    }

    private WechatApiUrls() {
    }
}
