/*
 * Narrows the request manager's builder results to ImageRequestBuilder and stores request options
 * only in the app's own options type. The overrides call the superclass and cast its result. A
 * superclass that returned any other builder type would make these casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull ImageLoader3 glide, @NonNull LifecycleListener lifecycle, @NonNull ConfigMarker treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passes the stored glide and context, plus this manager, so the new builder belongs to
        // this manager.
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (ImageRequestBuilder) super.loadFile(file);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadFromResourceId(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // Not an override: a differently named entry point that calls the superclass's
        // loadResourceId and casts the result.
        return (ImageRequestBuilder) super.loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder) super.loadString(string);
    }

    @Override
    public void setRequestOptions(@NonNull ResourceRequestBuilder requestOptions) {
        // Plain options are wrapped so the stored options are always the app's own type.
        if (requestOptions instanceof AppResourceRequestBuilder) {
            super.setRequestOptions(requestOptions);
        } else {
            // A new AppResourceRequestBuilder has the given options applied, and the result is
            // stored instead of the given object.
            super.setRequestOptions(new AppResourceRequestBuilder().apply(requestOptions));
        }
    }
}
