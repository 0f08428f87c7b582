package unnamed;

import android.text.TextUtils;

import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.router.provider.UserCenterProvider;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login state, read from UserPreferences: the user is logged in once a login stored the user's
 * name there; the OAuth token is the JSON that AuthDataSaver stores (ssjOAuthJsonData).
 */
public class LoginChecker {

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPreferences.getCurrentUserName());
    }

    /** "1" when logged in, else "0". */
    public static String getLoginState() {
        return isLoggedIn() ? "1" : "0";
    }

    /** The stored OAuth token, or null when none is stored. */
    public static SsjOAuth getCurrentOAuth() {
        String json = UserPreferences.getSsjOAuthJsonData();
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SsjOAuth.class);
    }

    /** A token is valid when it carries an access token. */
    public static boolean isValid(SsjOAuth oAuth) {
        return oAuth != null && !TextUtils.isEmpty(oAuth.getAccessToken());
    }

    /** The access token of the stored OAuth token, or "". */
    public static String getToken() {
        SsjOAuth oAuth = getCurrentOAuth();
        return isValid(oAuth) ? oAuth.getAccessToken() : "";
    }

    public static String loginName() {
        return UserPreferences.getCurrentUserName();
    }

    public static String getNickname() {
        return UserPreferences.getCurrentUserNickName();
    }

    public static String getUserId() {
        return UserPreferences.getCurrentUserId();
    }

    /** How the user logged in: "phone", "email", "ssj" or a third party's platform code. */
    public static String getLoginType() {
        return UserPreferences.getLoginFrom();
    }

    public static boolean isThirdPartyLogin(String loginType) {
        return !"phone".equals(loginType) && !"email".equals(loginType) && !"ssj".equals(loginType);
    }

    /** The user's info as JSON for a web page; withToken adds the OAuth token. */
    public static String getUserInfo(boolean withToken) {
        JSONObject o = new JSONObject();
        try {
            o.put("uid", loginName());
            o.put("userId", getUserId());
            o.put("nickname", getNickname());
            o.put("avatarUrl", UserPreferences.getCurrentUserAvatarUrl());
            SsjOAuth oAuth = getCurrentOAuth();
            if (withToken && isValid(oAuth)) {
                o.put("accessToken", oAuth.getAccessToken());
                o.put("tokenType", oAuth.getTokenType());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    /** The script a web page that asked for a login loads: the outcome and, on success, the user. */
    public static String buildLoginResultUrl(boolean success) {
        String param = success && isLoggedIn() ? getUserInfo(true) : "{}";
        return "javascript:window.onLoginResult(" + success + "," + param + ");";
    }

    /** Reloads the user's profile from the account server in the background and stores it. */
    public static void refresh() {
        final SsjOAuth oAuth = getCurrentOAuth();
        if (!isValid(oAuth)) {
            return;
        }
        new Thread(() -> {
            UserCenterProvider provider = ProviderLocator.getUserCenterProvider();
            ApiResult result = provider.getUserProfile(oAuth.getAccessToken(), oAuth.getTokenType(), null);
            if (result != null && result.isSuccess()) {
                provider.savedInfoLocal(result);
            }
        }, "LoginChecker-refresh").start();
    }
}
