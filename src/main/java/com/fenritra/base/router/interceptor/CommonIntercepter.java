package com.fenritra.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.HolderProtocolInterceptor;
import unnamed.RouteInterceptor;

/**
 * Runs last and hands the route to the app module's own interceptor (the holder-protocol page
 * handling), which continues or interrupts it.
 */
@Interceptor(priority = 4, name = "CommonIntercepter")
public class CommonIntercepter implements IInterceptor {

    private final RouteInterceptor moduleInterceptor = new HolderProtocolInterceptor();

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        moduleInterceptor.intercept(context, postcard, callback);
    }
}
