/*
 * Signs users in through several external account providers and reports each outcome to a
 * LoginCallback as an AuthData record. Each login method creates a fresh AuthData tagged with a
 * provider name such as "wechat", "sina", "qq", "xiaomi", "cmcc" or "huawei". It starts that
 * provider's authorization, fills uuid, openId, token, nickname and avatar from the replies, then
 * ends with onSuccess, onError, onCancel or, for "sina" only, onUnsupported. The "wechat" flow
 * trades an authorization code for a token in WechatAuthTask, while the "xiaomi", "cmcc" and
 * "huawei" flows post their outcomes through mainHandler. The "sina" and "qq" flows use busy flags
 * on the handler instance that drop repeat calls until a terminal callback clears them.
 */
package com.fenritra.usercenter;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.DefaultCrypt;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.AppNotInstalledException;
import unnamed.ApiClient2;
import unnamed.AuthPageConfig;
import unnamed.BaseError;
import unnamed.BaseObserver;
import unnamed.ConfigParser;
import unnamed.DefaultTypes;
import unnamed.LogHelper;
import unnamed.MiAuthFuture;
import unnamed.MiAuthResult;
import unnamed.MiAuthorizer;
import unnamed.ValueHolder3;
import unnamed.ShareCallback;
import unnamed.ShareHelper;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.ThirdPartyConfig;
import unnamed.WechatApiUrls;
import unnamed.WeiboUserApi;

/**
 * 处理三方平台登录授权相关的业务，统一输出三方渠道的用户凭证信息。
 */
public class ThirdPartyLoginHandler {

    /**
     * Tag passed to TLogWrapper.logTagged for every tagged log line in this class and its nested
     * classes.
     */
    private static final String TAG = "ThirdPartyLoginHandler";

    /**
     * 微信登录处理
     */
    public static class WechatAuthTask {
        // 第三方用户基本信息(授权返回信息)
        public final AuthData authData;
        /**
         * Authorization code from the weixin ShareHelper callback; it is used once, to build the
         * token request URL.
         */
        public final String code;
        public final LoginCallback callback;
        /**
         * Written by fetchWechatTokens on the background task and read by notifyResult after
         * onNext. It stays false if the token reply is empty, contains "errcode", or any request
         * throws.
         */
        public boolean succeeded;

        public WechatAuthTask(AuthData authData, String code, LoginCallback callback) {
            this.authData = authData;
            this.code = code;
            this.callback = callback;
        }

        /**
         * Runs both HTTP requests through TaskScheduler.runAsync, off the calling thread, then
         * reports through notifyResult when the observer's onNext fires.
         */
        public void execute() {
            TaskScheduler.runAsync(this::fetchTokensInBackground)
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onNext(Object result) {
                            notifyResult();
                        }
                    });
        }

        /**
         * Reports exactly one of onSuccess or onError with the shared authData; it never calls
         * onCancel, so a network failure and a rejected code reach the callback the same way.
         */
        public final void notifyResult() {
            if (succeeded) {
                callback.onSuccess(authData);
            } else {
                callback.onError(authData);
            }
        }

        /**
         * The ValueHolder3 value is ignored; it exists only so that onNext fires and notifyResult runs.
         */
        private ValueHolder3 fetchTokensInBackground() throws Exception {
            fetchWechatTokens();
            return ValueHolder3.of(null);
        }

        /**
         * Makes two blocking requests in sequence. The token reply supplies unionid, access_token
         * and openid, and the token plus openid then build the user info URL. The second request
         * is skipped when the first reply is empty or mentions "errcode", because there is no
         * token to send.
         */
        public final void fetchWechatTokens() {
            // 根据code获取用户token和user
            String getTokenUrl = WechatApiUrls.getAccessTokenUrl(code);
            TLogWrapper.logTagged(TAG, "getTokenUrl: " + getTokenUrl);
            try {
                String tokenResult = ApiClient2.getInstance().request(getTokenUrl, new HashMap<>());
                TLogWrapper.logTagged(TAG, "tokenResult received");
                // This is a substring test, not a JSON parse: a reply that contains the text
                // "errcode" anywhere is treated as a failure.
                if (StringUtils.isNotEmpty(tokenResult) && !tokenResult.contains("errcode")) {
                    authData.setUuid(ConfigParser.getString(tokenResult, "unionid"));
                    String token = ConfigParser.getString(tokenResult, "access_token");
                    String openid = ConfigParser.getString(tokenResult, "openid");
                    authData.setOpenId(openid);
                    authData.setToken(token);

                    String getuserInfoUrl = WechatApiUrls.getUserInfoUrl(token, openid);
                    TLogWrapper.logTagged(TAG, "getuserInfoUrl: " + getuserInfoUrl);
                    String userInfoResult = ApiClient2.getInstance().request(getuserInfoUrl, new HashMap<>());
                    TLogWrapper.logTagged(TAG, "userInfoResult: " + userInfoResult);
                    // Profile data is best effort. If this reply fails, nickname and avatar keep
                    // whatever they held before, and the login still counts as a success.
                    if (StringUtils.isNotEmpty(userInfoResult) && !userInfoResult.contains("errcode")) {
                        String nickname = ConfigParser.getString(userInfoResult, "nickname");
                        authData.setNickName(nickname);
                        String headimgurl = ConfigParser.getString(userInfoResult, "headimgurl");
                        authData.setAvatarUrl(headimgurl);
                    }
                }
                TLogWrapper.logTagged(TAG, "====> 微信登录授权过程完成 authData: " + authData);
                // Reached even when either reply held "errcode", but succeeded is true only when the
                // token reply was parsed; the user info reply stays optional.
                succeeded = StringUtils.isNotEmpty(tokenResult) && !tokenResult.contains("errcode");
            } catch (Exception ex) {
                // The exception is swallowed here, so fetchTokensInBackground returns normally,
                // onNext still fires, and notifyResult reports onError because succeeded was never
                // set.
                TLogWrapper.logPrefixedSimple("usercenter", ThirdPartyLoginHandler.class.getSimpleName(), android.util.Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * 第三方登录回调
     */
    public interface LoginCallback {
        /**
         * Sent when a flow starts, but the "qq" and "huawei" flows never call it, and "xiaomi"
         * calls it before the provider name is set.
         */
        void onStart(AuthData authData);

        void onSuccess(AuthData authData);

        void onCancel(AuthData authData);

        void onError(AuthData authData);

        /**
         * Only the "sina" flow calls this, when ShareHelper reports AppNotInstalledException.
         */
        void onUnsupported(AuthData authData);
    }

    /**
     * 第三方授权用户信息
     */
    public static class AuthData implements Parcelable {
        /**
         * Only the "cmcc" flow sets this. It is neither written to the Parcel nor included by
         * toJson, so after a parcel round trip it is back to the empty default.
         */
        public String errorMessage = "";
        // 第三方名称
        public String thirdPartyName = "";
        // 授权用户uuid(微信unionid,小米userId,微博uid,华为unionId)
        public String uuid = "";
        // 第三方的用户的唯一标识(微信openid,qq的openid,cmcc的openid,华为的openid)
        public String openId = "";
        //  授权access token
        public String token = "";
        // 授权用户nick
        public String nickName = "";
        // 授权用户头像url
        public String avatarUrl = "";

        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * Static setter that also returns the value it stored.
         */
        public static String setErrorMessage(AuthData authData, String errorMessagea) {
            authData.errorMessage = errorMessagea;
            return errorMessagea;
        }

        public AuthData() {}

        /**
         * A login is valid when a token is present and, for every provider except "qq", a uuid
         * too. The "qq" flow fills only openId and token, so it is exempt from the uuid check.
         * Example: "wechat" with a token but an empty uuid returns false.
         */
        public static boolean isLoginValid(AuthData authData) {
            if (authData == null) {
                return false;
            }
            return ("qq".equals(authData.getThirdPartyName()) || !StringUtils.isEmpty(authData.getUuid()))
                    && !StringUtils.isEmpty(authData.getToken());
        }

        /**
         * Serializes five fields; openId and errorMessage are left out, and the avatar goes under
         * the key "avatar". On JSONException the error is logged and the fields put before it are
         * still returned.
         */
        public static String toJson(AuthData authData) {
            JSONObject sendData = new JSONObject();
            try {
                sendData.put("thirdPartyName", authData.getThirdPartyName());
                sendData.put("uuid", authData.getUuid());
                sendData.put("nickName", authData.getNickName());
                sendData.put("avatar", authData.getAvatarUrl());
                sendData.put("token", authData.getToken());
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他", "usercenter", "ThirdPartyLoginHandler", e);
            }
            return sendData.toString();
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other shifts every field. A field that was null when written comes back null, not as
         * the empty-string default.
         */
        public AuthData(Parcel in) {
            thirdPartyName = in.readString();
            uuid = in.readString();
            openId = in.readString();
            token = in.readString();
            nickName = in.readString();
            avatarUrl = in.readString();
        }

        /**
         * Parcelable factory that rebuilds AuthData through the Parcel constructor.
         */
        public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
            @Override
            public AuthData createFromParcel(Parcel in) {
                return new AuthData(in);
            }

            @Override
            public AuthData[] newArray(int size) {
                return new AuthData[size];
            }
        };

        public String getAvatarUrl()
        {
            return avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOpenId() {
            return openId;
        }

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public String getToken() {
            return token;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setThirdPartyName(String thirdPartyName) {
            this.thirdPartyName = thirdPartyName;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Maps the provider name to a platform code. Only "wechat" changes, becoming "weixin", and
         * names with no case give "unknown". A null thirdPartyName makes the string switch throw
         * NullPointerException.
         */
        public String getPlatformCode() {
            String loginPlatform;
            switch (thirdPartyName) {
                case "qq":
                    loginPlatform = "qq";
                    break;
                case "wechat":
                    loginPlatform = "weixin";
                    break;
                case "sina":
                    loginPlatform = "sina";
                    break;
                case "xiaomi":
                    loginPlatform = "xiaomi";
                    break;
                default:
                    // Omit CMCC and HuaWei
                    loginPlatform = "unknown";
                    break;
            }
            return loginPlatform;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * errorMessage is not written; the Parcel constructor holds the matching read order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(thirdPartyName);
            dest.writeString(uuid);
            dest.writeString(openId);
            dest.writeString(token);
            dest.writeString(nickName);
            dest.writeString(avatarUrl);
        }

        @Override
        public String toString() {
            // The token is masked as "***" when present, so logging an AuthData does not print it;
            // every other field, openId included, appears as is.
            return "AuthData{" +
                    "thirdPartyName='" + thirdPartyName + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", openid='" + openId + '\'' +
                    ", token='" + (TextUtils.isEmpty(token) ? "" : "***") + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatarUrl + '\'' +
                    '}';
        }
    }

    /**
     * Passed to ShareHelper to launch provider screens, and used as the context for the QQ
     * UserInfo call and the Xiaomi calls.
     */
    public final Activity activity;
    /**
     * Bound to the main looper, so results that the "xiaomi", "cmcc" and "huawei" flows post from
     * other threads reach the callback on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a "sina" login starts and cleared by each of its terminal callbacks. While it is
     * set, loginSina returns without any callback.
     */
    public boolean sinaLoginBusy;
    /**
     * Same role for "qq"; the QQ listeners clear it through setQqBusy.
     */
    public boolean qqLoginBusy;

    public ThirdPartyLoginHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 微博授权登录
     */
    public void loginSina(@NonNull LoginCallback loginCallback) {
        // A second request while one is pending is dropped, and the caller hears nothing about it.
        if (sinaLoginBusy) {
            return;
        }
        sinaLoginBusy = true;
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("sina");
        // ShareHelper with "sina_weibo" runs the authorization; onComplete receives the token
        // object under the key "auth_result".
        ShareHelper.shareLink(activity, "sina_weibo", new ShareCallback() {
            @Override
            public void onComplete(String platformName, Map<String, Object> data) {
                loginCallback.onStart(authData);

                final Oauth2AccessToken mAccessToken = (Oauth2AccessToken) data.get("auth_result");
                TLogWrapper.logTagged(TAG, "微博授权信息： bundle: " + mAccessToken);
                authData.setUuid(mAccessToken.getUid());
                authData.setToken(mAccessToken.getAccessToken());
                final WeiboUserApi userAPI = new WeiboUserApi(activity, ThirdPartyConfig.WEIBO_APP_KEY, mAccessToken);
                TaskScheduler.execute(() -> {
                    // The profile fetch blocks, so it runs in a TaskScheduler task. The uid must
                    // parse as a long. The outcome is reported from that task directly, not
                    // through mainHandler.
                    String userInfoJson = userAPI.fetchUserInfo(Long.parseLong(mAccessToken.getUid()));
                    // An empty profile reply fails the whole login, even though uid and token were
                    // already stored.
                    if (TextUtils.isEmpty(userInfoJson)) {
                        loginCallback.onError(authData);
                    } else {
                        TLogWrapper.logTagged(TAG, "微博用户信息：" + platformName);

                        authData.setAvatarUrl(ConfigParser.getString(userInfoJson, "avatar_large"));
                        String nickname = ConfigParser.getString(userInfoJson, "screen_name");
                        authData.setNickName(nickname);
                        TLogWrapper.logTagged(TAG, "微博登录拉取信息完成 authData： " + authData);
                        loginCallback.onSuccess(authData);
                    }
                    // Cleared only after the profile request finishes, so the busy window covers
                    // the network call as well.
                    sinaLoginBusy = false;
                });
            }

            @Override
            public void onError(String platformName, BaseError e) {
                TLogWrapper.logPrefixedSimple("usercenter", ThirdPartyLoginHandler.class.getSimpleName(), "微博授权错误 WeiboException: " + e.getMessage());
                // A missing app becomes onUnsupported; every other error becomes onError.
                if (e instanceof AppNotInstalledException) {
                    loginCallback.onUnsupported(authData);
                } else {
                    loginCallback.onError(authData);
                }
                sinaLoginBusy = false;
            }

            @Override
            public void onCancel(String platformName) {
                TLogWrapper.logTagged(TAG, "微博授权取消");
                loginCallback.onCancel(authData);
                sinaLoginBusy = false;
            }
        });
    }

    /**
     * Uses the same busy guard as loginSina. QqAuthListener or QqUserInfoListener clears the flag,
     * whichever ends the flow. No onStart is sent for this provider.
     */
    public void loginQq(@NonNull LoginCallback loginCallback) {
        if (qqLoginBusy) {
            return;
        }
        qqLoginBusy = true;
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("qq");
        ShareHelper.shareLink(activity, "qq", new QqAuthListener(this, authData, loginCallback));
    }

    /**
     * Second stage of the "qq" flow: it receives the profile response and finishes the login,
     * using the AuthData, callback and handler held by the QqAuthListener that created it.
     */
    public static class QqUserInfoListener implements IUiListener {
        private final QqAuthListener listener;

        public QqUserInfoListener(QqAuthListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(Object response) {
            TLogWrapper.logTagged(TAG, "UserInfo complete data: " + response.toString());
            // The response is read through toString as JSON text, and "figureurl_qq_2" is taken as
            // the avatar.
            String userInfoJson = response.toString();
            String nickname = ConfigParser.getString(userInfoJson, "nickname");
            String avatarUrl = ConfigParser.getString(userInfoJson, "figureurl_qq_2");
            TLogWrapper.logTagged(TAG, "nickName=" + nickname + "  avatarUrl=" + avatarUrl);
            listener.authData.setAvatarUrl(avatarUrl);
            listener.authData.setNickName(nickname);
            // Success is reported even if nickname or avatar is missing; openId and token were
            // already stored by QqAuthListener.
            listener.callback.onSuccess(listener.authData);
            listener.handler.setQqBusy(false);
        }

        @Override
        public void onCancel() {
            listener.callback.onCancel(listener.authData);
            listener.handler.setQqBusy(false);
        }

        @Override
        public void onError(UiError iue) {
            TLogWrapper.logPrefixedSimple("usercenter", ThirdPartyLoginHandler.class.getSimpleName(), " getUserInfo onError " + iue.errorMessage + "\n" + iue.errorDetail);
            listener.callback.onError(listener.authData);
            listener.handler.setQqBusy(false);
        }

        /**
         * A warning neither finishes the flow nor clears the busy flag.
         */
        @Override
        public void onWarning(int code) {
        }
    }

    /**
     * First stage of the "qq" flow. It stores the openId and token that ShareHelper returns, then
     * asks the QQ SDK for the user profile with the token object and leaves the outcome to
     * QqUserInfoListener.
     */
    public static class QqAuthListener extends ShareCallback {
        private final AuthData authData;
        private final LoginCallback callback;
        private final ThirdPartyLoginHandler handler;

        public QqAuthListener(ThirdPartyLoginHandler handler, AuthData authData, LoginCallback callback) {
            this.handler = handler;
            this.authData = authData;
            this.callback = callback;
        }

        @Override
        public void onComplete(String platformName, Map<String, Object> values) {
            authData.setOpenId((String) values.get("open_id"));
            authData.setToken((String) values.get("access_token"));
            QQToken qqToken = (QQToken) values.get("qq_token_obj");
            UserInfo qqInfo = new UserInfo(handler.activity, qqToken);
            // Passing this listener lets the profile listener reach authData, callback and handler
            // through private fields, which nested classes of the same outer class may access.
            qqInfo.getUserInfo(new QqUserInfoListener(this));
        }

        @Override
        public void onCancel(String platformName) {
            callback.onCancel(authData);
            handler.setQqBusy(false);
        }

        @Override
        public void onError(String platformName, BaseError e) {
            TLogWrapper.logPrefixedSimple("usercenter", ThirdPartyLoginHandler.class.getSimpleName(), " getUserInfo onError " + e.getMessage());
            callback.onError(authData);
            handler.setQqBusy(false);
        }
    }

    /**
     * Private, but the static nested listeners can call it because they are members of this class.
     */
    private void setQqBusy(boolean qqLoginBusy) {
        this.qqLoginBusy = qqLoginBusy;
    }

    /**
     * 微信请求授权
     */
    public void loginWechat(LoginCallback callback) {
        // No busy flag guards this flow, so each call starts a new authorization.
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("wechat");
        ShareHelper.shareLink(activity, "weixin", new ShareCallback() {
            @Override
            public void onComplete(String platformName, Map<String, Object> data) {
                callback.onStart(authData);
                // 获取微信授权code，再去获取token和其他用户信息。
                String authCode = (String) data.get("auth_code");
                // The code goes on to WechatAuthTask, which reports the final onSuccess or
                // onError.
                requestWechatToken(authData, authCode, callback);
            }

            @Override
            public void onError(String platformName, BaseError e) {
                TLogWrapper.logPrefixedSimple("usercenter", ThirdPartyLoginHandler.class.getSimpleName(), "微信授权失败：" + platformName + " " + android.util.Log.getStackTraceString(e));
                callback.onError(authData);
            }

            @Override
            public void onCancel(String platformName) {
                callback.onCancel(authData);
            }
        });
    }

    /**
     * startGetAccessToken returns a future at once; its blocking getResult is left to
     * handleXiaomiAuth on a TaskScheduler task.
     */
    public void loginXiaomi(@NonNull LoginCallback loginCallback) {
        // 请求授权，在后台执行
        MiAuthFuture future = new MiAuthorizer().setAppId(ThirdPartyConfig.XIAOMI_APP_ID)
                .setRedirectUrl("http://www.app.example/callback/")
                .setScope(DefaultTypes.DEFAULT_TYPES)
                .setSkipConfirm(false)
                .startGetAccessToken(activity);
        final AuthData authData = new AuthData();
        // onStart fires before the name is set, so at this moment the callback sees an empty
        // thirdPartyName on the same object.
        loginCallback.onStart(authData);
        authData.setThirdPartyName("xiaomi");
        TaskScheduler.execute(() -> handleXiaomiAuth(future, loginCallback, authData));
    }

    /**
     * Blocks on the authorization future, and on success blocks again on the "/user/profile" open
     * API call with the access token, token type and mac key. hasError gives onError, and a reply
     * whose "code" is 0 fills profile and token and gives onSuccess. Any other code gives onError.
     * OperationCanceledException maps to onCancel and any other exception to onError, and every
     * outcome is posted to mainHandler.
     */
    private void handleXiaomiAuth(MiAuthFuture future, LoginCallback callback, AuthData authData) {
        try {
            MiAuthResult authResult = (MiAuthResult) future.getResult();
            if (authResult.hasError()) {// 授权失败
                TLogWrapper.logPrefixedSimple("usercenter", ThirdPartyLoginHandler.class.getSimpleName(), "XiaoMi Auth authFuture.getResult error: " + authResult.getErrorCode() + " - " + authResult.getErrorMessage());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(authData);
                    }
                });
            } else {// 授权成功
                String accessToken = authResult.getAccessToken();
                String tokenType = authResult.getTokenType();
                String macKey = authResult.getMacKey();
                String result = (String) new MiAuthorizer()
                        .callOpenApi(activity, ThirdPartyConfig.XIAOMI_APP_ID, "/user/profile", accessToken, tokenType, macKey)
                        .getResult();
                TLogWrapper.logTagged(TAG, "XiaoMi 登录授权成功信息 ======> result " + result);
                // "data" is extracted before "code" is checked, but its fields are read only when
                // code is 0.
                String dataStr = ConfigParser.getString(result, "data");
                if (ConfigParser.getInt(result, "code") == 0) {
                    String miliaoIcon_90 = ConfigParser.getString(dataStr, "miliaoIcon_90");
                    authData.setAvatarUrl(miliaoIcon_90);
                    String miliaoNick = ConfigParser.getString(dataStr, "miliaoNick");
                    authData.setNickName(miliaoNick);
                    authData.setToken(accessToken);
                    String userId = ConfigParser.getString(dataStr, "userId");
                    authData.setUuid(userId);
                    mainHandler.post(() -> callback.onSuccess(authData));
                } else {
                    mainHandler.post(() -> callback.onError(authData));
                    // The raw reply is logged only after passing through DefaultCrypt.encrypt.
                    TLogWrapper.logPrefixedSimple("usercenter", ThirdPartyLoginHandler.class.getSimpleName(), "XiaoMi auth unknow error after response. \n" + DefaultCrypt.encrypt(result));
                }
            }
        } catch (OperationCanceledException e) {
            TLogWrapper.logThrowableOnly("其他", "usercenter", "ThirdPartyLoginHandler", e);
            mainHandler.post(() -> callback.onCancel(authData));
        } catch (Exception ex) {
            TLogWrapper.logThrowableOnly("其他", "usercenter", "ThirdPartyLoginHandler", ex);
            mainHandler.post(() -> callback.onError(authData));
        }
    }

    /**
     * 移动免密登录授权
     */
    public void loginCmcc(@NonNull LoginCallback callback) {
        final AuthData authData = new AuthData();
        // Starts with a generic failure message; handleCmccAuthResult replaces it for two groups
        // of result codes.
        AuthData.setErrorMessage(authData, "一键登录失败，请尝试其他方式");
        authData.setThirdPartyName("cmcc");
        try {
            LogHelper logHelper = LogHelper.getInstance(AppContextHolder.getContext().getApplicationContext());
            // The auth page's back button is configured before loginAuth opens that page.
            logHelper.setAuthConfig(new AuthPageConfig.Builder().setNavBackIcon("nav_back_login").setNavBackEnabled(true).build());
            TLogWrapper.logTagged(TAG, "移动免密登录授权开始...");
            callback.onStart(authData);
            logHelper.loginAuth(ThirdPartyConfig.CMCC_APP_ID, ThirdPartyConfig.CMCC_APP_KEY, (responseCode, response) -> {
                handleCmccAuthResult(callback, authData, logHelper, responseCode, response);
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the flow land here; later results arrive
            // through the loginAuth listener.
            callback.onError(authData);
            TLogWrapper.logThrowableOnly("其他", "usercenter", "ThirdPartyLoginHandler", e);
        }
    }

    /**
     * Reads resultCode, token and openId from the response, then picks an outcome by code and
     * posts it to mainHandler. 103000 is the only code that can reach onSuccess, and only if a
     * token was found. Two groups of codes set a more specific errorMessage before onError. 200060
     * and the 102121/200020 group give onCancel, and 200060 also closes the auth page. A null
     * response calls onError directly, without posting.
     */
    private void handleCmccAuthResult(LoginCallback callback, AuthData authData, LogHelper logHelper, int responseCode, JSONObject response) {
        TLogWrapper.logTagged(TAG, "移动免密登录授权结果： " + response);
        if (response == null) {
            callback.onError(authData);
            return;
        }
        // 0 matches no case, so an absent resultCode ends in the default branch and onError.
        int jsonCode = 0;
        try {
            if (response.has("resultCode")) {
                jsonCode = response.optInt("resultCode");
            }
            if (response.has("token")) {
                authData.setToken(response.optString("token"));
            }
            if (response.has("openId")) {
                authData.setOpenId(response.optString("openId"));
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "usercenter", "ThirdPartyLoginHandler", e);
        }
        switch (jsonCode) {
            case 102101:
            case 200027:
            case 102103:
                AuthData.setErrorMessage(authData, "请打开移动网络使用“一键登录”");
                mainHandler.post(() -> notifyMobileAuthFailed(callback, authData));
                break;
            case 102508:
            case 200024:
                AuthData.setErrorMessage(authData, "请关闭WIFI使用“一键登录”");
                mainHandler.post(() -> notifyWifiAuthFailed(callback, authData));
                break;
            case 200060:
                mainHandler.post(() -> notifyMobileFallback(callback, authData));
                // closeAuthPage runs on the listener's thread right after the post, not inside the
                // posted task.
                logHelper.closeAuthPage();
                break;
            case 102121:
            case 200020:
                mainHandler.post(() -> notifyMobileCancelled(callback, authData));
                break;
            case 103000:
                mainHandler.post(() -> notifyCmccResult(authData, callback, logHelper));
                break;
            default:
                mainHandler.post(() -> notifyUnknownAuthFailed(callback, authData));
                break;
        }
    }

    /**
     * These static helpers each forward to one LoginCallback method and serve as the tasks posted
     * to mainHandler; several map different causes to the same callback.
     */
    public static void notifyUnknownAuthFailed(LoginCallback callback, AuthData authData) {
        callback.onError(authData);
    }

    public static void notifyMobileFallback(LoginCallback callback, AuthData authData) {
        callback.onCancel(authData);
    }

    public static void notifyMobileCancelled(LoginCallback callback, AuthData authData) {
        callback.onCancel(authData);
    }

    /**
     * The auth page is closed only on success; when no token came back it stays open and onError
     * is sent.
     */
    public static void notifyCmccResult(AuthData authData, LoginCallback callback, LogHelper logHelper) {
        if (!TextUtils.isEmpty(authData.getToken())) {
            callback.onSuccess(authData);
            logHelper.closeAuthPage();
        } else {
            callback.onError(authData);
        }
    }

    /**
     * Each call builds a new WechatAuthTask, so state such as succeeded is never shared between
     * attempts.
     */
    public final void requestWechatToken(AuthData authData, String authCode, LoginCallback callback) {
        TLogWrapper.logTagged(TAG, "===> 微信授权code: " + authCode);
        new WechatAuthTask(authData, authCode, callback).execute();
    }

    public static void notifyWifiAuthFailed(LoginCallback callback, AuthData authData) {
        callback.onError(authData);
    }

    public static void notifyMobileAuthFailed(LoginCallback callback, AuthData authData) {
        callback.onError(authData);
    }

    /**
     * Static accessor for the activity field.
     */
    public static Activity getActivity(ThirdPartyLoginHandler thirdPartyLoginHandler) {
        return thirdPartyLoginHandler.activity;
    }

    /**
     * retCode 0 with a non-null account counts as success and copies display name, openId,
     * unionId, photo URL and access token. -1005 is treated as cancel. Any other code, or 0 with a
     * null account, is an error, and an exception from the account getters also posts onError.
     */
    private void handleHuaweiSignIn(AuthData authData, LoginCallback callback, int retCode, SignInHuaweiId huaweiId) {
        try {
            if (retCode == 0 && huaweiId != null) {
                authData.setNickName(huaweiId.getDisplayName());
                authData.setOpenId(huaweiId.getOpenId());
                authData.setUuid(huaweiId.getUnionId());
                authData.setAvatarUrl(huaweiId.getPhotoUrl());
                authData.setToken(huaweiId.getAccessToken());
                mainHandler.post(() -> notifyHuaweiSuccess(callback, authData));
            } else if (retCode == -1005) {
                mainHandler.post(() -> notifyHuaweiCancelled(callback, authData));
            } else {
                mainHandler.post(() -> notifyHuaweiFailed(callback, authData));
            }
        } catch (Exception ex) {
            mainHandler.post(() -> notifyHuaweiException(callback, authData));
        }
    }

    public static void notifyHuaweiException(LoginCallback callback, AuthData authData) {
        callback.onError(authData);
    }

    public static void notifyHuaweiFailed(LoginCallback callback, AuthData authData) {
        callback.onError(authData);
    }

    public static void notifyHuaweiCancelled(LoginCallback callback, AuthData authData) {
        callback.onCancel(authData);
    }

    public static void notifyHuaweiSuccess(LoginCallback callback, AuthData authData) {
        callback.onSuccess(authData);
    }

    /**
     * signIn(true, ...) hands its result to handleHuaweiSignIn; no onStart is sent and no busy
     * flag guards repeat calls.
     */
    public void loginHuawei(LoginCallback callback) {
        AuthData authData = new AuthData();
        authData.setThirdPartyName("huawei");
        HMSAgent.Hwid.signIn(true, (retCode, huaweiId) -> handleHuaweiSignIn(authData, callback, retCode, huaweiId));
    }

}
