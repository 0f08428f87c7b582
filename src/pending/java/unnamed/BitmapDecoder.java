/*
 * Wraps an already decoded Bitmap from a BitmapSource into a pooled resource via
 * BitmapResourceFactory.obtain; no pixel decoding or scaling happens.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Decodes {@link Bitmap}s taken from a {@link BitmapSource}, backed by the given pool.
 */
public final class BitmapDecoder implements SourceDecoder<BitmapSource, Bitmap> {
    public final BitmapRecyclePool bitmapPool;

    public BitmapDecoder(BitmapRecyclePool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public DecodedResource<Bitmap> decode(@NonNull BitmapSource source,
                                   int width,
                                   int height,
                                   @NonNull DecodeOptions options) {
        // width, height and options are ignored; the source's bitmap is passed as is, together
        // with the pool.
        return BitmapResourceFactory.obtain(source.getBitmap(), bitmapPool);
    }

    @Override
    public boolean canDecode(@NonNull BitmapSource source, @NonNull DecodeOptions options) {
        // Accepts every source regardless of options, so this decoder never declines a
        // BitmapSource.
        return true;
    }
}
