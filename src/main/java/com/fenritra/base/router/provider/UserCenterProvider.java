/*
 * Declares the user-centre services that other modules reach through ARouter as an IProvider:
 * navigation to login, logout, OAuth token storage and refresh, profile, verification-code and
 * phone-binding requests, and consent status. Several requests hand back an ApiResult directly
 * rather than through a callback.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenritra.base.model.SsjOAuth;

import unnamed.ApiResult;

public interface UserCenterProvider extends IProvider {

    void navigateToUserLogin(Context context, Intent targetIntent, int requestCode);

    /**
     * navigateTo
     *
     * @param forward   是否是转发
     */
    void navigateTo(Context context, Intent targetIntent, boolean forward);

    /**
     * Returns an ApiResult directly; legalizationStatus below reports the status as a String.
     */
    ApiResult legalizationAgree();

    Intent getNavigateIntent(Context context);

    SsjOAuth getSsjOAuth();

    void navigateToLogin(Context context, Uri data);

    void execTaskAfterLoginSuccess(Activity launchActivity);

    void startLogoutService(Context appContext);

    void navigateToLoginForAuth(Context context, int requestCode);

    /**
     * Overloaded with logout(String), which also takes a reason.
     */
    void logout();

    void navigateToUserLoginWithTargetIntent(Context context, Intent authGuideActivity);

    void resetLargeTitle(FragmentActivity titleBarActivity, String userCenter);

    void logout(String reason);

    void savedInfoLocal(ApiResult result);

    /**
     * Takes the same SsjOAuth type that getSsjOAuth returns and reports the outcome as a boolean.
     */
    boolean updateToken(SsjOAuth ssjOAuth);

    /**
     * The refresh token must not be null, but clientId may be; getUserProfile follows the same
     * rule for its two tokens and clientId.
     */
    ApiResult refreshToken(@NonNull String refreshAuthToken, @Nullable String clientId);

    ApiResult getUserProfile(@NonNull String accessToken, @NonNull String oauthToken,
                             @Nullable String clientId);

    ApiResult getVerifyCode(String phone, String from, String baseHost);

    ApiResult bindPhone(String accessToken, @NonNull String oauthToken, String token, String baseHost);

    void showLogoutDialog(Context context);

    String legalizationStatus();

    void ssjOAuthTokenServiceStart(Context context);
}
