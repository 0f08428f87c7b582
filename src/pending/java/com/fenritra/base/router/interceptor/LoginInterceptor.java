package com.fenritra.base.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.AppRouter;
import unnamed.LoginChecker;
import unnamed.ProviderLocator;

/**
 * Pages whose route carries the extra flag 2 (the route tables mark the personal centre, the safe
 * settings and the reminder editors so) need a signed-in user: a guest is sent to the login page,
 * which opens the page after signing in.
 */
@Interceptor(priority = 1, name = "LoginInterceptor")
public class LoginInterceptor implements IInterceptor {

    public static final int FLAG_NEED_LOGIN = 2;

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ((postcard.getExtra() & FLAG_NEED_LOGIN) != 0 && !LoginChecker.isLoggedIn()) {
            callback.onInterrupt(null);
            Uri target = postcard.getUri() != null ? postcard.getUri() : AppRouter.buildUri(postcard.getPath());
            ProviderLocator.getUserCenterProvider().navigateToLogin(context, target);
            return;
        }
        callback.onContinue(postcard);
    }
}
