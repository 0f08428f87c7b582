/*
 * Returns the ReporterImpl instance for a Context as a ProviderHandle, or null when the context is
 * null.
 */
package unnamed;

import android.content.Context;

/**
 * 提供Context相关的Provider
 */
public final class ProviderHelper {

    public static ProviderHandle getProvider(Context context) {
        if (context == null) {
            return null;
        }
        return ReporterImpl.getInstance(context);
    }
}
