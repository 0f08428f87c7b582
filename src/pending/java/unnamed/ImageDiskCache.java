/*
 * A disk cache kept in a subdirectory of the app's cache directory. By default the subdirectory is
 * image_manager_disk_cache and the limit is 262144000 bytes, which is 250 × 1024 × 1024.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class ImageDiskCache extends DiskCache {
    public ImageDiskCache(Context context) {
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public ImageDiskCache(final Context context, final String directoryName, long diskCacheSize) {
        super(new DiskCacheDirectory() {
            // The path is built each time it is asked for. It is null when the app has no cache
            // directory, and the cache root itself when directoryName is null.
            @Override
            public File getDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                if (directoryName != null) {
                    return new File(cacheDirectory, directoryName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
