package com.beltezo.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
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

    /** Taps the middle of a laid-out view as a finger does: a down and an up at its place, sent to its window's root view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Taps a point (window coordinates) of a window's root view, e.g. an activity's decor view. */
    public static void tapAt(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent ev = MotionEvent.obtain(t, action == MotionEvent.ACTION_UP ? t + 60 : t, action, x, y, 0);
            ev.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchTouchEvent(ev);
            ev.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
