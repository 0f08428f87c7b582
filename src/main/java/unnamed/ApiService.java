package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The user-centre server's calls (sign-in by SMS code or password, user info, nickname, password).
 * Each posts a form to the user-centre host and answers an ApiResult: success when the server's
 * code is "0"; code 0xFF00 when the HTTP call itself failed. Nothing is thrown.
 */
public class ApiService {
    private static final ApiService instance = new ApiService();

    public static ApiService getInstance() {
        return instance;
    }

    public ApiResult sendSmsCode(String phone) {
        return call("sms/send", null, "phone", phone);
    }

    /** One-key (operator) login switch: data.enable. */
    public ApiResult queryFreeLoginConfig() {
        return call("login/free-config", null);
    }

    public ApiResult cmccLogin(String appId, String appSecret, String token, String deviceId) {
        return call("login/cmcc", null, "app_id", appId, "app_secret", appSecret, "token", token, "device_id", deviceId);
    }

    /** Exchanges an SMS code of the session for an authorization code: data.code, or data.message. */
    public ApiResult requestAuthCode(String phone, String sessionId, String verifyCode) {
        return call("oauth/authorize", null, "phone", phone, "session_id", sessionId, "verify_code", verifyCode);
    }

    public ApiResult requestTokenByCode(String code) {
        return call("oauth/token", null, "grant_type", "authorization_code", "code", code);
    }

    public ApiResult requestTokenByPassword(String userName, String password) {
        return call("oauth/token", null, "grant_type", "password", "username", userName, "password", password);
    }

    public ApiResult requestTokenByCredential(String account, String credential) {
        return requestTokenByPassword(account, credential);
    }

    /** Refreshes the stored token of the signed-in user (one refreshed within two minutes stands). */
    public boolean refresh() {
        return TokenRefreshHandler.refreshTokenIfStale(LoginChecker.getCurrentOAuth());
    }

    public ApiResult refreshToken(String refreshToken) {
        return call("oauth/token", null, "grant_type", "refresh_token", "refresh_token", refreshToken);
    }

    public ApiResult revokeToken(String accessToken, String tokenType) {
        return call("oauth/revoke", auth(accessToken, tokenType));
    }

    public ApiResult requestUserInfo(String accessToken, String tokenType, String account) {
        return call("user/info", auth(accessToken, tokenType), "account", account);
    }

    public ApiResult updateNickName(String accessToken, String tokenType, String nickName) {
        return call("user/nickname", auth(accessToken, tokenType), "nickname", nickName);
    }

    public ApiResult modifyPassword(String userName, String newPassword, String accessToken, String tokenType) {
        return call("user/password", auth(accessToken, tokenType), "username", userName, "password", newPassword);
    }

    /** Binds the phone that the SMS code of the session was sent to; an empty phone unbinds it. */
    public ApiResult bindPhone(String accessToken, String tokenType, String phone, String sessionId, String verifyCode) {
        return call("user/phone", auth(accessToken, tokenType), "phone", phone, "session_id", sessionId,
                "verify_code", verifyCode);
    }

    /** Binds an email (an empty one unbinds it). */
    public ApiResult bindEmail(String accessToken, String tokenType, String email) {
        return call("user/email", auth(accessToken, tokenType), "email", email);
    }

    public ApiResult unbindEmail(String accessToken, String tokenType) {
        return bindEmail(accessToken, tokenType, "");
    }

    /** Binds a third-party account (wechat, qq, sina) signed in on the phone. */
    public ApiResult bindThirdParty(String accessToken, String tokenType, String uuid, String accountFrom, String nickName,
                                    String thirdToken, String openId) {
        return call("user/third/bind", auth(accessToken, tokenType), "uuid", uuid, "account_from", accountFrom,
                "nickname", nickName, "third_token", thirdToken, "open_id", openId);
    }

    public ApiResult unbindThirdParty(String accessToken, String tokenType, String accountFrom) {
        return call("user/third/unbind", auth(accessToken, tokenType), "account_from", accountFrom);
    }

    /** The user's info with its bound accounts, as user/info answers it. */
    public ApiResult refreshBindState(String accessToken, String tokenType, String account) {
        return requestUserInfo(accessToken, tokenType, account);
    }

    /** Uploads the picture file as the avatar: data.avatar_url. */
    public ApiResult uploadAvatar(String accessToken, String tokenType, String filePath) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(filePath).toPath());
            return call("user/avatar", auth(accessToken, tokenType), "avatar", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
        } catch (java.io.IOException e) {
            return new ApiResult(false, 0, 0xFF00, String.valueOf(e.getMessage()), "user/avatar", "{}");
        }
    }

    /** A new verify-code picture: data.image, base64. */
    public ApiResult requestVerifyCodeImage() {
        return call("captcha", null);
    }

    /** Registers a third-party account with the code read off the picture: data.username, data.password. */
    public ApiResult registerThirdPartyWithVerifyCode(String accountFrom, String uuid, String thirdToken, String nickName,
                                                     String verifyCode, String openId) {
        return call("user/third/register", null, "account_from", accountFrom, "uuid", uuid, "third_token", thirdToken,
                "nickname", nickName, "verify_code", verifyCode, "open_id", openId);
    }

    private static Map<String, String> auth(String accessToken, String tokenType) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", tokenType + " " + accessToken);
        return headers;
    }

    private static ApiResult call(String path, Map<String, String> headers, String... params) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.put(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        try {
            String text = ApiClient2.getInstance().postMap(HostConfig.server() + "usercenter/v1/" + path, form, headers);
            JSONObject o = new JSONObject(text);
            String code = o.optString("code");
            JSONObject data = o.optJSONObject("data");
            return new ApiResult("0".equals(code), 200, o.optInt("code", -1), o.optString("msg"), path,
                    data == null ? "{}" : data.toString());
        } catch (Exception e) {
            return new ApiResult(false, 0, 0xFF00, String.valueOf(e.getMessage()), path, "{}");
        }
    }
}
