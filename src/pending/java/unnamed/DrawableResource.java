/*
 * Wraps a non-null Drawable as a Resource; create returns null for a null drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableResource extends SimpleResource<Drawable> {
    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    public static Resource<Drawable> create(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }

    @Override
    @NonNull
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimates the size in bytes as width × height × 4, with a minimum of 1, so a 100 × 50
        // drawable gives 20,000.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    /**
     * Nothing is released; the drawable is left as it is.
     */
    @Override
    public void recycle() {
    }
}
