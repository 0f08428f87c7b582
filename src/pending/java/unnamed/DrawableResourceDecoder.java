/*
 * A decoder that accepts every Drawable source and wraps it unchanged in a DrawableResource,
 * ignoring the requested width, height and options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override // unnamed.ResourceDecoder
    public boolean handles(@NonNull Drawable source, @NonNull RequestOptions options) {
        return true;
    }

    @Override // unnamed.ResourceDecoder
    @Nullable
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull RequestOptions options) {
        // Returns null only when source is null.
        return DrawableResource.create(source);
    }
}
