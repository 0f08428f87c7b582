/*
 * Wraps a bitmap resource so it can be handed out as a BitmapDrawable. Each get creates a new
 * BitmapDrawable over the wrapped resource's bitmap. Size, recycling and initialization are passed
 * on to the wrapped resource. obtain returns null for a null bitmap resource instead of failing.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {

    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;

    @Nullable
    public static Resource<BitmapDrawable> obtain(@NonNull Resources resources,
                                           @Nullable Resource<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    /**
     * Both arguments are checked for null by Preconditions.
     */
    public BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Creates a new drawable on every call around the bitmap the wrapped resource returns. The
        // drawable adds nothing to the reported size.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    /**
     * Initialization is passed on only when the wrapped resource is Initializable; otherwise
     * nothing happens.
     */
    @Override
    public void initialize() {
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }
}
