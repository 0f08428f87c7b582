/*
 * Center-crops a bitmap to the requested size through BitmapTransformUtils.centerCrop, passing the
 * given pool along. All instances compare equal, and b feeds only the constant ID bytes into the
 * digest.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CenterCropTransformation extends vy {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";

    public static final byte[] ID_BYTES = ID.getBytes(CacheKey.CHARSET);

    @Override
    public Bitmap c(@NonNull BitmapRecycler pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransformUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, which treats every instance as
        // equal.
        return -599754482;
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
