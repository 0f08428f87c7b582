package unnamed;

import android.content.Context;
import android.content.Intent;

public class IntentChecker {

    /** True when some installed activity can handle the intent. */
    public static boolean canResolve(Intent intent, Context context) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
