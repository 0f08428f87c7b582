package unnamed;

import android.os.Build;
import android.view.WindowManager;

/**
 * How a window uses the display cutout (Android 9 on); mode 1 lays it out into the short edges.
 */
public final class CutoutCompat {

    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = mode;
        }
    }
}
