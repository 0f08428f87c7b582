/*
 * Builds a file provider authority from the package name plus .fileprovider.
 */
package unnamed;

import android.content.Context;

public class FileProviderUtils {
    public static final String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
