package unnamed;

import com.beltezo.sms.ui.SplashActivity;
import com.beltezo.sms.ui.password.LockMainActivity;

public class AppForegroundMonitor  {

    /**
     * The splash screen is excluded because it handles locking itself.
     */
    public final boolean shouldLockOnForeground() {
        // the splash screen handles locking on its own
        if (ActivityMonitor.getTopActivity() instanceof SplashActivity) {
            return false;
        }
        // Short-circuit order means getSkipNextCheck runs only when no lock screen is showing
        // and the lock is enabled.
        return !LockMainActivity.Companion.isShowing()
                && SafeLockHelper.isLockEnabled()
                && !SafeLockHelper.getSkipNextCheck();
    }

    public void trackEnterBackground() {
        EventTracker.event("background").send();

        if (LoginChecker.isLoggedIn()) {
            EventTracker.event("登录")
                    .setLabel("Login_status_on").send();
        } else {
            EventTracker.event("未登录")
                    .setLabel("Login_status_off").send();
        }
        EventBus.send("app_switch_to_background");
    }

    public void trackEnterForeground() {
        if (shouldLockOnForeground()) {
            // The lock screen is shown before the foreground event is tracked and broadcast.
            LockMainActivity.Companion.show(AppContextHolder.appContext, 2);
        }

        EventTracker.event("foreground").send();
        EventBus.send("app_switch_to_foreground");
    }
}
