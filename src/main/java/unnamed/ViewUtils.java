/*
 * Helpers for common view tasks: hit-testing a point against a view's translated bounds, changing
 * visibility, setting HTML text or an image, and padding a view below the status bar. Each setter
 * does nothing when its view is null, and isVisible returns false for null.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public class ViewUtils {
    /**
     * The point must be in the parent's coordinates. It is compared against the layout bounds
     * shifted by the rounded translation, and edges count as inside. With left 10, right 50 and
     * translationX 4.6, which rounds to 5, any x from 15 to 55 hits. Scale and rotation are not
     * taken into account.
     */
    public static boolean isPointInView(View view, int x, int y) {
        int roundTranslationX = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        int roundTranslationY = (int) (ViewCompat.getTranslationY(view) + 0.5f);
        int left = view.getLeft() + roundTranslationX;
        int right = view.getRight() + roundTranslationX;
        int top = view.getTop() + roundTranslationY;
        int bottom = view.getBottom() + roundTranslationY;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * If parsing or setting the text throws, the error is logged and the view is left with empty
     * text instead of its old content.
     */
    public static void setHtmlText(TextView view, String text) {
        if (view == null) {
            return;
        }
        try {
            view.setText(Html.fromHtml(text));
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base",
                    "ViewUtil", e);
            view.setText("");
        }
    }

    public static void setImageIfNotNull(ImageView imageView, Drawable drawable) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public static void makeInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets all four paddings, so any existing left, right or bottom padding becomes 0.
     */
    public static void setTopPaddingForStatusBar(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        int statusBarHeight = DimensionUtil.getStatusBarHeight(context);
        view.setPadding(0, statusBarHeight, 0, 0);
    }

    public static void setVisibility(View v, int visiblity) {
        if (v != null) {
            v.setVisibility(visiblity);
        }
    }

    public static void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the same result as show, but leaves a view that is already visible untouched.
     */
    public static void showIfHidden(View v) {
        if (isVisible(v)) {
            return;
        }
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

}
