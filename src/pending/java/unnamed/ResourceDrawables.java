package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceDrawables {

    /**
     * Get an drawable instance
     *
     * @param resourceId
     *            resource id
     */
    public static Drawable getDrawable2(int resourceId) {
        // ContextProvider.holder must already hold a value; it is dereferenced without a check.
        Context context = ContextProvider.holder.get().getContext();
        return context.getResources().getDrawable(resourceId);
    }
}
