/*
 * Fits a bitmap inside the requested size through BitmapTransformUtils.fitCenter, passing the
 * given pool along. All instances compare equal, and b feeds only the constant ID bytes into the
 * digest.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class FitCenterTransformation extends vy {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.FitCenter";

    public static final byte[] ID_BYTES = ID.getBytes(CacheKey.CHARSET);

    @Override
    public Bitmap c(@NonNull BitmapRecycler pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransformUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitCenterTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, which treats every instance as
        // equal.
        return 1572326941;
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
