package com.fenritra.usercenter.service;

import android.content.Context;

import com.fenritra.base.model.SsjOAuth;

import unnamed.ApiService;
import unnamed.LoginChecker;
import unnamed.TaskScheduler;

/**
 * Tells the user-centre server that the user logged out: the current token is revoked in the
 * background. Called before the local login is cleared, so the token is still at hand.
 */
public class UserLogoutService {

    public static void start(Context context) {
        SsjOAuth oAuth = LoginChecker.getCurrentOAuth();
        if (LoginChecker.isValid(oAuth)) {
            TaskScheduler.execute(() -> ApiService.getInstance().revokeToken(oAuth.getAccessToken(), oAuth.getTokenType()));
        }
    }

    public static void logout(Context context) {
        start(context);
    }
}
