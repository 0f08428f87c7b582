/*
 * Clears the signed-in user's session. logoutWithNotice wipes the stored user fields, tells the
 * main provider to log out, clears HTTP and WebView cookies and the caches, and broadcasts a
 * logout event last. logout is the same call without a toast.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 用户中心工具类
 */
public class UserCenterHelper extends LoginChecker{
    /**
     * 刷新用户缓存
     */
    public static void clearUserCache() {
        // Only the stamp is reset here; no cached entries are deleted by this call.
        TokenPreferences.setCacheStamp("0");
    }

    public static void clearCookies() {
        ApiClient2 manager = ApiClient2.getInstance();
        manager.clearCookies();
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppContextHolder.appContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        // removeAllCookies runs asynchronously and its result is only logged; flush then writes
        // the cookie store to disk.
        cookieManager.removeAllCookies(success -> onCookiesRemoved(success));
        cookieManager.flush();
        cookieSyncManager.sync();
    }

    public static void onCookiesRemoved(Boolean success) {
        TLogWrapper.info("UserCenterHelper", "remove all cookies: " + success);
    }

    public static void showToast(String tip) {
        ToastUtils.show(tip);
    }

    public static void logout() {
        // An empty notice skips the toast because of the isNotEmpty check.
        logoutWithNotice("");
    }

    public static void logoutWithNotice(String notice) {
        // Logout is refused while a bill import runs: the user gets a toast and nothing is
        // cleared.
        if (ProviderLocator.getMainProvider().isBillImporting()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
            return;
        }

        TLogWrapper.info("UserCenterHelper", "用户注销： " + UserPreferences.getCurrentUserName());

        // 清空数据前保存当前登录的用户名
        UserPreferences.setLastUserName(UserPreferences.getCurrentUserName());

        if (StringUtils.isNotEmpty(notice)) {
            // The toast is posted to the main thread, so logout can be started from any thread.
            ThreadUtil.runOnMain(() -> showToast(notice));
        }

        // 清空用户登录信息
        // The refresh token is part of the OAuth data, and "logged in" means a current user name.
        UserPreferences.setSsjOAuthJsonData("");
        UserPreferences.setCurrentUserId("");
        UserPreferences.setCurrentUserNickName("");
        UserPreferences.setCurrentUserAvatarUrl("");
        UserPreferences.setCurrentUserPhoneNo("");
        UserPreferences.setCurrentUserEmail("");
        UserPreferences.setCurrentUserName("");
        UserPreferences.setThirdPartyAuthData("");
        UserPreferences.setLoginFrom("");
        UserPreferences.setCurrentUserBindThirdList("");
        UserPreferences.setCurrentUserIsSsjVip(false);


        ProviderLocator.getMainProvider().autoLogout();
        UserCenterHelper.clearCookies();

        CacheManager.Companion.getInstance().clear();//清空缓存
        UserCenterHelper.clearUserCache();//清除用户缓存

        ProviderLocator.getMainProvider().clearHeaderCache();
        // This is sent last, after all stores and caches are cleared, so receivers see the
        // logged-out state.
        EventBus.send("com.beltezo.userLogoutSuccess");
    }
}
