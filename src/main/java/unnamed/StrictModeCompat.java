package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

/**
 * Debug checks that exist from Android 9 on: use of hidden platform APIs is logged.
 */
public final class StrictModeCompat {

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy())
                    .detectNonSdkApiUsage()
                    .penaltyLog()
                    .build());
        }
    }
}
