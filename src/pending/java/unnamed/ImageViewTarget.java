/*
 * Displays a loaded resource in an ImageView and tracks it when it is Animatable, starting and
 * stopping that animation with the lifecycle callbacks. Load started, cleared and failed each
 * clear the resource and then show the given placeholder drawable; a ready resource goes to the
 * subclass's displayResource unless a filter claims it.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageViewTarget<Z> extends Target2<ImageView, Z> implements Filter.Callback {
    /**
     * Non-null only while the current resource is Animatable; onStart and onStop act on it.
     */
    @Nullable
    public Animatable currentAnimatable;

    public abstract void displayResource(@Nullable Z z);

    @Override
    public void onStart() {
        Animatable animatable = this.currentAnimatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Animatable animatable = this.currentAnimatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    /**
     * Records the new resource's animation and starts it at once; a non-animatable or null
     * resource clears the record.
     */
    public final void setResource(@Nullable Z z) {
        if (z instanceof Animatable) {
            Animatable animatable = (Animatable) z;
            this.currentAnimatable = animatable;
            animatable.start();
            return;
        }
        this.currentAnimatable = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
        // Stops the current animation and clears the current resource, then shows the given placeholder.
        Animatable animatable = this.currentAnimatable;
        if (animatable != null) {
            animatable.stop();
        }
        updateResource(null);
        setDrawable(drawable);
    }

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        super.onLoadStarted(drawable);
        // Stops the previous animation before it is replaced by the placeholder.
        Animatable animatable = this.currentAnimatable;
        if (animatable != null) {
            animatable.stop();
        }
        updateResource(null);
        setDrawable(drawable);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        updateResource(null);
        setDrawable(drawable);
    }

    public final void updateResource(@Nullable Z z) {
        displayResource(z);
        setResource(z);
    }

    @Override
    public void onResourceReady(@NonNull Z z, @Nullable Filter<? super Z> filter) {
        // A null filter, or one whose matches returns false, leads to displayResource; when
        // matches returns true, displayResource is skipped and only setResource runs.
        if (filter == null || !filter.matches(z, this)) {
            updateResource(z);
        } else {
            setResource(z);
        }
    }

    public void setDrawable(Drawable drawable) {
        ((ImageView) super.view).setImageDrawable(drawable);
    }
}
