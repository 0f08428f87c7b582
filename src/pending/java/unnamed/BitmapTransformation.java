/*
 * Fits a bitmap-level transform to the Resource-based Transformation contract. It checks the
 * requested size and turns Integer.MIN_VALUE dimensions into the source bitmap's own size. It then
 * runs the subclass transform with the image loader's bitmap pool and wraps any new bitmap in a
 * pooled BitmapResource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!CollectionUtils.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        ImageLoader3 imageLoader = ImageLoader3.get(context);
        BitmapPool bitmapPool = imageLoader.getBitmapPool();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE means keep the original size; for example, outWidth MIN_VALUE on a
        // bitmap 200 pixels wide gives a targetWidth of 200.
        int targetWidth =
                outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight =
                outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // When the subclass returns the input bitmap itself, the incoming resource is reused
        // instead of being wrapped again.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, bitmapPool);
        }

        return result;
    }

    /**
     * Subclasses return either toTransform unchanged or a different bitmap; the caller then picks
     * the result resource based on which of the two comes back.
     */
    public abstract Bitmap transform(
            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
