package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A {@link Resource} wrapping a {@link android.graphics.Bitmap}. */
public class BitmapResource implements Resource<Bitmap>, Initializable {
  public final Bitmap bitmap;
  public final BitmapPool bitmapPool;

  /**
   * Returns a new {@link BitmapResource} wrapping the given {@link android.graphics.Bitmap} if the
   * Bitmap is non-null or null if the given Bitmap is null.
   *
   * @param bitmap A Bitmap.
   * @param bitmapPool A non-null {@link BitmapPool}.
   */
  @Nullable
  public static BitmapResource obtain(
      @Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    // A null bitmap yields null here instead of reaching the constructor's null checks.
    if (bitmap == null) {
      return null;
    } else {
      return new BitmapResource(bitmap, bitmapPool);
    }
  }

  public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    this.bitmap = Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
    this.bitmapPool = Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
  }

  @NonNull
  @Override
  public Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }

  @NonNull
  @Override
  public Bitmap get() {
    return bitmap;
  }

  @Override
  public int getSize() {
    return CollectionUtils.getBitmapByteSize(bitmap);
  }

  @Override
  public void initialize() {
    // Lets the platform build drawing caches before the first draw.
    bitmap.prepareToDraw();
  }

  @Override
  public void recycle() {
    // Hands the bitmap back to the pool rather than freeing it, so it must not be used after this
    // call.
    bitmapPool.put(bitmap);
  }

}
