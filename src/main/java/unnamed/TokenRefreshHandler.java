/*
 * Refreshes an OAuth token through the user-center provider at most once per two-minute window.
 * The new tokens and expiry are written back into the passed object, which is then persisted, and
 * listeners are notified. The method is static and synchronized, so concurrent callers run one at
 * a time, and a second caller inside the window returns without a network call.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import com.fenritra.base.model.SsjOAuth;

import java.util.concurrent.TimeUnit;

/**
 * Token刷新处理器
 *
 */

public class TokenRefreshHandler {
    // Token刷新间隔，2分钟
    public static final long REFRESH_INTERVAL_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES);

    /**
     * 刷新token
     * @param mOldSsjOAuth 旧的OAuth对象
     */
    @WorkerThread
    public static synchronized boolean refreshTokenIfStale(SsjOAuth mOldSsjOAuth) {
        // 授权信息无效时不刷新
        if (!LoginChecker.isValid(mOldSsjOAuth)) {
            return false;
        }

        // Skips the call when the last recorded refresh is under 120000 ms old, e.g. one 90000 ms
        // ago returns true at once.
        if (System.currentTimeMillis() - TokenPreferences.getLastRefreshTime() < REFRESH_INTERVAL_MS) {//2分钟内已刷新
            TLogWrapper.logPrefixedSimple("usercenter", "UpdateTokenHandler",
                    "两分钟内已刷新过token，不需再刷新");
            return true;
        }

        ApiResult result = ProviderLocator.getUserCenterProvider().refreshToken(mOldSsjOAuth.getRefreshToken(), UserPreferences.getCurrentUserName());
        if (result.isSuccess()) {
            mOldSsjOAuth.setRequestTokenTime(System.currentTimeMillis());
            mOldSsjOAuth.setExpiresIn(ConfigParser.getLong(result.getData(), "expires_in"));
            // The expiry instant is the new expires_in added to the request time just stored.
            mOldSsjOAuth.setExpiresInDateTime(mOldSsjOAuth.getExpiresIn() + mOldSsjOAuth.getRequestTokenTime());

            mOldSsjOAuth.setAccessToken(ConfigParser.getString(result.getData(), "access_token"));
            mOldSsjOAuth.setRefreshToken(ConfigParser.getString(result.getData(), "refresh_token"));

            // The OAuth object is saved before the refresh time is stored and the success event is
            // sent, so listeners see the new tokens.
            AuthDataSaver.saveOAuth(mOldSsjOAuth);
            // 保存刷新时间
            TokenPreferences.setLastRefreshTime(System.currentTimeMillis());
            // 通知更新
            EventBus.send("com.beltezo.sms.ssjOAuthTokenRefreshSuccess");
            ProviderLocator.getMainProvider().clearHeaderCache();

            return true;
        }

        // A failed refresh leaves the stored refresh time unchanged, so the next call tries again.
        TLogWrapper.logPrefixed("usercenter", "UpdateTokenHandler", "token 过期刷新失败... -> " + result);
        return false;
    }
}
