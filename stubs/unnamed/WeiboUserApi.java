package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Stand-in for the Weibo SDK's users API (no registry serves the SDK). There is no Weibo service
 * on this host: the user-info request answers nothing.
 */
public class WeiboUserApi {

    public WeiboUserApi(Context context, String appKey, Oauth2AccessToken token) {
    }

    /** The user's info as JSON, or null when it could not be fetched. */
    public String fetchUserInfo(long uid) {
        return null;
    }
}
