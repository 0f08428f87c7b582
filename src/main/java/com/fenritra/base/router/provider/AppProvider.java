package com.fenritra.base.router.provider;

import android.app.Activity;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The application module's common services: build facts and the activity lifecycle hooks that
 * every BaseActivity reports to.
 */
public interface AppProvider extends IProvider {

    boolean isDebug();

    String getApplicationId();

    String getChannel();

    /** The name the app reports itself by to its servers. */
    String getAppName();

    String getFlurryApiKey();

    void checkApplicationInit();

    ActivityLifecycle getActivityLifecycle();

    interface ActivityLifecycle {

        boolean dispatchTouchEvent(MotionEvent ev);

        void onActivityResumed(Activity activity, boolean statusBarDisabled);

        void onActivityPaused(Activity activity);

        void onStop();
    }
}
