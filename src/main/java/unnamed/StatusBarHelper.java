package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of the bill-import screens: the window draws under a transparent status bar (the
 * toolbar is padded by its height), and the bar's icons are dark over the light toolbar.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void initWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @SuppressWarnings("deprecation")
    public static void applyStatusBarStyle(Window window, Context context) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The search screen's status bar: dark icons over its light bar. */
    public static void setStatusBar(Window window, Context context) {
        applyStatusBarStyle(window, context);
    }

    /** A text colour over the status bar area; the import screens draw on a light bar, so it stays as given. */
    public static int adjustColor(int color) {
        return color;
    }
}
