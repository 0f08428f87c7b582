package com.beltezo.sms.provider;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.router.provider.AppProvider;

import unnamed.ActivityMonitor;
import unnamed.AppContextHolder;

/**
 * The app module's common services: the build facts of this store build and the lifecycle hooks
 * that every BaseActivity reports to.
 */
@Route(path = "/appProvider/app")
public class AppProviderImpl implements AppProvider {

    /** The app store this build ships to (the manifest package is the store's pro build). */
    private static final String CHANNEL = "huaweipro";

    private Context context;

    private final ActivityLifecycle lifecycle = new ActivityLifecycle() {
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public void onActivityResumed(Activity activity, boolean statusBarDisabled) {
            ActivityMonitor.setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onStop() {
        }
    };

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getApplicationId() {
        return context.getPackageName();
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    /** The name the app gives its servers, as the bill-import SDK is told too (MyMoneySms in the logs). */
    @Override
    public String getAppName() {
        return "MyMoneySms";
    }

    /** No analytics key ships with this build. */
    @Override
    public String getFlurryApiKey() {
        return "";
    }

    @Override
    public void checkApplicationInit() {
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.init(context);
        }
    }

    @Override
    public ActivityLifecycle getActivityLifecycle() {
        return lifecycle;
    }
}
