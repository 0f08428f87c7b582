/*
 * Builds bitmaps and state drawables for image views. A drawable can be drawn rotated into a new
 * ARGB_8888 bitmap. Two drawables can be combined into a StateListDrawable that shows the first
 * drawable in two listed states and the second otherwise. The bitmap rotated by 180 degrees is
 * made on first use, kept in a static field and returned to every later caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

public class ImageEffectUtils {
    /**
     * Shared by all callers, and this class never clears it, so a later view with a different
     * drawable still gets the first rotated image.
     */
    public static volatile Bitmap rotatedBitmap;


    /**
     * Rotates about the drawable's center, so a 40x20 drawable pivots at (20, 10). The bitmap
     * keeps the unrotated size, so angles that are not multiples of 180 can clip the corners of
     * non-square drawables. The intrinsic width and height must be positive for createBitmap to
     * succeed.
     */
    public static Bitmap rotateDrawableToBitmap(float f, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        // setBounds changes the bounds of the drawable that the view itself holds, not of a copy.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        Canvas canvas = new Canvas(createBitmap);
        canvas.rotate(f, ((float) intrinsicWidth) / 2.0f, ((float) intrinsicHeight) / 2.0f);
        drawable.draw(canvas);
        return createBitmap;
    }


    public static Bitmap getRotatedBitmap(ImageView imageView) {
        // Rendered from the drawable of whichever view is passed on the first call.
        if (rotatedBitmap == null) {
            rotatedBitmap = rotateDrawableToBitmap(180.0f, imageView);
        }
        return rotatedBitmap;
    }


    /**
     * Creates a Canvas over the given bitmap, so the bitmap must be mutable. The result uses a
     * copy at alpha 89 of 255 (about 35% opacity) for the two listed states and a full-opacity
     * copy as the default.
     */
    public static Drawable createFadedStateDrawable(Context context, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        BitmapDrawable bitmapDrawable2 = new BitmapDrawable(context.getResources(), bitmap);
        // mutate() gives this drawable its own state, so the alpha change does not reach other
        // drawables that share the same constant state.
        bitmapDrawable.mutate().setAlpha(89);
        bitmapDrawable2.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmapDrawable2.draw(canvas);
        return createStateDrawable(bitmapDrawable, bitmapDrawable2);
    }

    /**
     * Draws the drawable into a new bitmap of its intrinsic size. That bitmap, at alpha 89, is
     * used for the listed states, and the original drawable stays the default. Null input returns
     * null.
     */
    public static Drawable createFadedDrawable(Drawable drawable) {
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(createBitmap);
            bitmapDrawable.mutate().setAlpha(89);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            return createStateDrawable(bitmapDrawable, drawable);
        }
        return null;
    }

    /**
     * Order matters because StateListDrawable picks the first matching entry. The empty state set
     * matches everything, so it must come last as the fallback. Both listed states map to the
     * first drawable.
     */
    public static StateListDrawable createStateDrawable(Drawable drawable, Drawable drawable2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842908}, drawable);
        stateListDrawable.addState(new int[]{16842919}, drawable);
        stateListDrawable.addState(new int[0], drawable2);
        return stateListDrawable;
    }
}
