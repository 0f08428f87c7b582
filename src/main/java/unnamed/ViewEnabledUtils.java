package unnamed;

import android.view.View;

public class ViewEnabledUtils {

    /** A null view is passed over. */
    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
    }
}
