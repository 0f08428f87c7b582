package com.fenritra.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.BaseInterceptor;
import unnamed.RouteHandler;
import unnamed.RouteServiceProvider;

/**
 * Adds the parameters a page needs but its link may lack (the web pages' url), through the handler
 * RouteServiceProvider gives for the path; the route always goes on.
 */
@Interceptor(priority = 3, name = "ParamInjectInterceptor")
public class ParamInjectInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        RouteHandler handler = RouteServiceProvider.getInstance().createRoute(postcard);
        if (handler instanceof BaseInterceptor) {
            ((BaseInterceptor) handler).attachUrlParam();
        }
        callback.onContinue(postcard);
    }
}
