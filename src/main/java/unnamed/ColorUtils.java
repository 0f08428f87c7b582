package unnamed;

import android.graphics.Color;

public class ColorUtils {

    /** The colour with its alpha set to the given fraction (0..1) of opaque. */
    public static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The colour's RGB as "#RRGGBB", the form an HTML font colour takes. */
    public static String toHexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
