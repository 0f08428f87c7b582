package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an activity intent from outside an activity (a notification, a service).
 */
public class ActivityNavigator {

    public static Intent buildIntent(Context context, Intent target) {
        Intent intent = new Intent(target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void navigate(Context context, Intent target) {
        context.startActivity(buildIntent(context, target));
    }
}
