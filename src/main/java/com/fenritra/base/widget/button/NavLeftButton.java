package com.fenritra.base.widget.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The back button at the left of a title bar (a Button, as the title bar helper finds it): text with its icon as a compound drawable.
 */
public class NavLeftButton extends AppCompatButton {

    public NavLeftButton(Context context) {
        super(context);
    }

    public NavLeftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavLeftButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sizes the icons given through setCompoundDrawables, which sets no bounds, to their own size
     * and shows them again.
     */
    public void refreshIcon() {
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
