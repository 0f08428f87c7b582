package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Icon helpers of the title bars and card rows: tinting drawables and bitmaps, drawable/bitmap
 * conversion, resource URLs and the file path of a content URI.
 */
public class UrlResolver {

    /** The drawable resource as a bitmap, every pixel painted in color (alpha kept). */
    public static Bitmap tintBitmap(Context context, int resId, int color) {
        return tintBitmap(drawableToBitmap(ContextCompat.getDrawable(context, resId)), color);
    }

    public static Bitmap tintBitmap(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        return toDrawable(context, tintBitmap(context, resId, color));
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return resize(drawable, Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1));
    }

    /** The drawable drawn at width x height. */
    public static Bitmap resize(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable createScaledDrawable(Bitmap bitmap, int width, int height) {
        return toDrawable(AppContextHolder.getContext(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /** android.resource:// URL of a resource of this app, for loaders that take URLs. */
    public static String getURLForResource(int resId) {
        Context context = AppContextHolder.getContext();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }

    /** The file path a content URI stands for (its _data column), or null when it has none. */
    public static String getFilePath(Uri uri, Context context) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
