package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * The screen's notch (display cutout) as a web page asks for it: whether the activity's window has
 * one at its top, and its height in pixels.
 */
public final class NotchUtils {
    private NotchUtils() {
    }

    public static boolean hasNotch(Context context) {
        return getNotchHeight(context) > 0;
    }

    /** The top cutout's height; 0 without a cutout, before API 28 or outside an attached activity window. */
    public static int getNotchHeight(Context context) {
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return 0;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
