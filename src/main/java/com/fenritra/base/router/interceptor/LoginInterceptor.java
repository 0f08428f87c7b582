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
 * Pages whose route carries the extra flag 2 (the route tables give it to the personal centre, the
 * safe settings, the reminder editors, the new card detail and the repay pages) need a signed-in
 * user: a guest's route stops and the user centre's login page gets the page's link.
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
            Uri target = postcard.getUri() != null ? postcard.getUri() : AppRouter.INSTANCE.buildUri(postcard.getPath());
            ProviderLocator.getUserCenterProvider().navigateToLogin(context, target);
            return;
        }
        callback.onContinue(postcard);
    }
}
