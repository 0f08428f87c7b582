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
        // ContextProvider must already be attached; requireContext() throws otherwise.
        Context context = ContextProvider.Companion.get().requireContext();
        return context.getResources().getDrawable(resourceId);
    }
}
