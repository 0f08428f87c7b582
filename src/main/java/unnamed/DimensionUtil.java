package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/** dp / sp to pixels and the screen's sizes. */
public class DimensionUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPxFromMetrics(DisplayMetrics metrics, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) + 0.5f);
    }

    public static int dpToPx(Context context, double dp) {
        return dpToPxFromMetrics(getDisplayMetrics(context), (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context, (double) dp);
    }

    public static int dpToPx(float dp) {
        return dpToPx(AppContextHolder.getContext(), dp);
    }

    public static int dipToPx(Context context, double dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int spToPx(Context context, double sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) sp,
                getDisplayMetrics(context)) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** Screen width over height. */
    public static double getScreenAspectRatio() {
        DisplayMetrics metrics = getDisplayMetrics(AppContextHolder.getContext());
        return (double) metrics.widthPixels / metrics.heightPixels;
    }

    /** Dark status-bar icons when darkIcons is set, light ones otherwise; nothing unless enabled. */
    @SuppressWarnings("deprecation")
    public static void setStatusBarMode(Activity activity, boolean enabled, boolean darkIcons) {
        if (!enabled || activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
