package unnamed;

import android.app.Activity;

/** Work left for after a screen closes: after logout the main screen is opened once the delay has passed. */
public class DelayUtils {

    public static void schedule(Activity activity, long delayMillis) {
        TaskScheduler.postDelayed(delayMillis, () -> AppRouter.openMain(activity));
    }
}
