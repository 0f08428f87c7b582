package com.fenritra.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.router.provider.UserCenterProvider;
import com.fenritra.usercenter.service.UserLogoutService;
import com.fenritra.usercenter.ui.UserLoginActivity;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AuthDataSaver;
import unnamed.LoginChecker;
import unnamed.UserCenterHelper;
import unnamed.UserPreferences;

/**
 * The user centre's services for the other modules (route /usercenterProvider/usercenter): the
 * login screen with a target to open after login, logout, the stored token and user info.
 */
@Route(path = "/usercenterProvider/usercenter")
public class UserCenterProviderImp implements UserCenterProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void navigateToUserLogin(Context context, Intent targetIntent, int requestCode) {
        if (targetIntent == null && context instanceof Activity) {
            UserLoginActivity.startForResult((Activity) context, requestCode, 0);
        } else {
            UserLoginActivity.startWithIntent(context, targetIntent, 0);
        }
    }

    @Override
    public void navigateTo(Context context, Intent targetIntent, boolean forward) {
        if (LoginChecker.isLoggedIn()) {
            context.startActivity(targetIntent);
        } else {
            UserLoginActivity.startNavigate(context, targetIntent);
        }
    }

    /** No caller; the server has no legal-agreement call here: the call is not made. */
    @Override
    public ApiResult legalizationAgree() {
        return new ApiResult();
    }

    @Override
    public Intent getNavigateIntent(Context context) {
        return UserLoginActivity.newIntent(context);
    }

    @Override
    public SsjOAuth getSsjOAuth() {
        return LoginChecker.getCurrentOAuth();
    }

    @Override
    public void navigateToLogin(Context context, Uri data) {
        UserLoginActivity.startWithUri(context, data);
    }

    @Override
    public void execTaskAfterLoginSuccess(Activity launchActivity) {
    }

    @Override
    public void startLogoutService(Context appContext) {
        UserLogoutService.start(appContext);
    }

    @Override
    public void navigateToLoginForAuth(Context context, int requestCode) {
        navigateToUserLogin(context, null, requestCode);
    }

    @Override
    public void logout() {
        UserLogoutService.start(context);
        UserCenterHelper.logout();
    }

    @Override
    public void navigateToUserLoginWithTargetIntent(Context context, Intent authGuideActivity) {
        UserLoginActivity.startWithIntent(context, authGuideActivity, 0);
    }

    @Override
    public void resetLargeTitle(FragmentActivity titleBarActivity, String userCenter) {
        if (titleBarActivity instanceof UserLoginActivity) {
            ((UserLoginActivity) titleBarActivity).getLargeTitleText().setText(userCenter);
        }
    }

    @Override
    public void logout(String reason) {
        UserLogoutService.start(context);
        UserCenterHelper.logoutWithNotice(reason);
    }

    @Override
    public void savedInfoLocal(ApiResult result) {
        AuthDataSaver.saveUserInfo(result, UserPreferences.getCurrentUserName());
    }

    @Override
    public boolean updateToken(SsjOAuth ssjOAuth) {
        AuthDataSaver.saveOAuth(ssjOAuth);
        return LoginChecker.isValid(ssjOAuth);
    }

    @Override
    public ApiResult refreshToken(@NonNull String refreshAuthToken, @Nullable String clientId) {
        return ApiService.getInstance().refreshToken(refreshAuthToken);
    }

    @Override
    public ApiResult getUserProfile(@NonNull String accessToken, @NonNull String oauthToken, @Nullable String clientId) {
        return ApiService.getInstance().requestUserInfo(accessToken, oauthToken, clientId);
    }

    @Override
    public ApiResult getVerifyCode(String phone, String from, String baseHost) {
        return ApiService.getInstance().sendSmsCode(phone);
    }

    /** No caller; binding goes through AccountBindPhoneHandleActivity: the call is not made. */
    @Override
    public ApiResult bindPhone(String accessToken, @NonNull String oauthToken, String token, String baseHost) {
        return new ApiResult();
    }

    @Override
    public void showLogoutDialog(Context context) {
        new AlertDialog.Builder(context).setMessage("确定退出登录?")
                .setPositiveButton(android.R.string.ok, (d, w) -> logout())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public String legalizationStatus() {
        return "";
    }

    @Override
    public void ssjOAuthTokenServiceStart(Context context) {
    }
}
