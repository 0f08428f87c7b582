/*
 * Base text style with public mutable defaults: color, a 10 dp text size converted to pixels by
 * ChartUtils, 5.0 margins on both axes, no typeface, and visible. Only visibility has a setter.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class TextStyle2 {
    public int textColor = -16777216;
    /**
     * The dp-to-pixel conversion runs once for each instance, when it is created.
     */
    public float textSize = ChartUtils.convertDpToPixel(10.0f);
    public float marginX = 5.0f;
    public float marginY = 5.0f;
    public Typeface typeface = null;
    public boolean visible = true;

    public int getTextColor() {
        return this.textColor;
    }

    public float getTextSize() {
        return this.textSize;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public float getMarginX() {
        return this.marginX;
    }

    public float getMarginY() {
        return this.marginY;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
