package unnamed;

import android.content.Context;
import android.content.Intent;

/** Hand-off to the JD app, where the repay sheet sends a JD loan's repayment. */
public class ExternalAppHelper {
    public static final String JD_PACKAGE = "com.jingdong.app.mall";

    /** The JD app's launch intent; null when it is not installed. */
    public static Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(JD_PACKAGE);
    }
}
