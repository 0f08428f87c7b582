/*
 * Re-obtains an account token from the stored user name and password, and handles the case where
 * that fails. syncInBackground runs syncLocked on TaskScheduler, which holds the class lock while
 * validateAndSyncToken requests a token and then, when the network is available, calls refresh on
 * ApiService. A failed request logs the error, shows the expiry tip on the main thread and opens
 * the login screen 2000 ms later.
 */
package unnamed;

import android.content.Intent;

import com.fenritra.usercenter.ui.UserLoginActivity;

/**
 * app升级后关于token的一些管理策略
 *
 */
public class SsjTokenManager {
    /**
     * showLoginExpiredTip writes the user's phone number or email here; volatile makes that write
     * visible to threads that read it.
     */
    public volatile static String cachedToken;

    public static String getCachedToken() {
        return cachedToken;
    }

    /**
     * 显示登录信息过期提示
     */
    public static void showLoginExpiredTip() {
        String message;
        String from = UserPreferences.getLoginFrom();
        // Each third-party source gets a message naming that login method. The ssj, phone and
        // email sources first cache an identifier and then fall through to the generic message.
        switch (from) {
            case "sina":
                message = "登录信息已过期，请重新使用微博登录";
                break;
            case "qq":
                message = "登录信息已过期，请重新使用QQ登录";
                break;
            case "wechat":
                message = "登录信息已过期，请重新使用微信登录";
                break;
            case "xiaomi":
                message = "登录信息已过期，请重新使用小米登录";
                break;
            case "ssj":
            case "phone":
            case "email":
                String phone = UserPreferences.getCurrentUserPhoneNo();
                if (StringUtils.isEmpty(phone)) {
                    cachedToken = UserPreferences.getCurrentUserEmail();
                } else {
                    cachedToken = phone;
                }
                // 继续使用默认提示
            default:
                message = "登录信息已过期，请重新登录";
                break;

        }
        UserCenterHelper.logoutWithNotice(message);
    }

    /**
     * 后台获取自己的token
     */
    public void syncInBackground() {
        TaskScheduler.execute(this::syncLocked);
    }

    private void syncLocked() {
        // Locking on the class object stops syncs started from any instance from running at the
        // same time.
        synchronized (SsjTokenManager.class) {
            validateAndSyncToken();
            if (NetworkTypeUtil.isNetworkAvailable()) {
                ApiService.getInstance().refresh();
            }
        }
    }

    public final void validateAndSyncToken() {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }

        String userLoginType = LoginChecker.getLoginType();
        boolean needToSyncToken = false;
        if (!LoginChecker.isThirdPartyLogin(userLoginType)) {
            needToSyncToken = true;
        }
        // Only non-third-party logins with a saved password go on to request a new token; every
        // other case returns with nothing changed.
        if (!needToSyncToken || !StringUtils.isNotEmpty(UserPreferences.getCurrentPassword())) {
            return;
        }

        ApiResult apiResult = ApiService.getInstance().requestTokenByPassword(UserPreferences.getCurrentUserName(),
                UserPreferences.getCurrentPassword());
        if (apiResult.isSuccess()) {
            AuthDataSaver.saveAuthInfo(apiResult);
        } else {
            TLogWrapper.logPrefixed("usercenter", "SSjOAuthTokenService",
                    "升级App后同步Ssj token 错误：" + apiResult.getCode() + " - " + apiResult.getMessage() + " - " + apiResult.getDetail());
            ThreadUtil.runOnMain(SsjTokenManager::showLoginExpiredTip);
            // Posted after the tip, so the message appears first and the login screen opens 2
            // seconds later.
            ThreadUtil.getMainHandler2().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = UserLoginActivity.newIntent(AppContextHolder.getContext());
                    // NEW_TASK is required to start an activity from a non-activity context;
                    // CLEAR_TOP removes activities above an existing login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppContextHolder.getContext().startActivity(intent);
                }
            }, 2000);
        }
    }
}
