package com.fenritra.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.beltezo.sms.ui.password.LockMainActivity;

import unnamed.ProviderLocator;

/**
 * Runs first: while the app lock is on (the router's RouterParam.isLockEnabled) and its lock screen
 * is up, no other page opens over it; the lock page itself still opens.
 */
@Interceptor(priority = 0, name = "AppPasswordInterceptor")
public class AppPasswordInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (!"/app/lockMain".equals(postcard.getPath())
                && ProviderLocator.getMainProvider().getRouterParam().isLockEnabled()
                && LockMainActivity.Companion.isShowing()) {
            callback.onInterrupt(null);
            return;
        }
        callback.onContinue(postcard);
    }
}
