package unnamed;

import android.os.Environment;

/**
 * Folders the app keeps on shared storage; each path ends with a separator.
 */
public class StorageConstants {
    public static final String basePath = Environment.getExternalStorageDirectory().getPath() + "/cardbill/";
    public static final String APP_DIR = basePath;
    public static final String CACHE_DIR = basePath + "cache/";
    public static final String cacheDir = CACHE_DIR;
    public static final String CACHE_PATH = CACHE_DIR;
    public static final String USER_CACHE_PATH = CACHE_DIR + "user/";
    public static final String imageDir = CACHE_DIR + "image/";
    public static final String DOWNLOAD_DIR = basePath + "download/";
    public static final String LOG_DIR = basePath + "log/";
    public static final String SKIN_ZIP_DIR = basePath + "skin/";
    public static final String BACKUP_ROOT_DIR = basePath + "backup/";
    public static final String BACKUP_DIR = BACKUP_ROOT_DIR + "database/";
}
