package com.beltezo.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts a screen the way the app starts it and follows the screens it opens in turn. */
public final class Screens {
    private Screens() {}

    /** The host's services that the app binds: the store's licence service and the app's servers (stand-ins). */
    public static void hostServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.huawei.android.sdk.drm.LicenceService.class),
                new com.huawei.android.sdk.drm.LicenceService().onBind(null));
        appserver.AppServer.startDefault();
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Activity a = null;
        for (int i = 0; intent != null && i < 8; i++) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            a = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        return a;
    }
}
