/*
 * Static helpers for cache paths, external storage state and file deletion; loading the class
 * creates the app's directories once.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件缓存工具类
 */
public final class FileCacheUtils {

    static {
        // Runs on first use of the class, so the app directories exist before any helper is
        // called.
        createAppDirs();
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void deletePath(String path) {
        deleteFile(new File(path));
    }

    public static String getDiskCacheDir(Context context) {
        // The external cache path is chosen when storage is mounted or not removable; otherwise
        // the internal cache directory is used.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()
                ? getExternalCacheDirPath(context) : context.getCacheDir().getPath();
    }

    public static String getExternalCacheDirPath(Context context) {
        StringBuilder b = new StringBuilder();
        File cacheDir = context.getExternalCacheDir();
        // With no external cache directory the result is an empty path.
        if (cacheDir != null) {
            b.append(cacheDir.getAbsolutePath());
        }
        return b.toString();
    }

    /**
     * 判断外部存储(SD卡)是否已挂载
     */
    public static boolean isExternalStorageMounted() {
        //判断SD卡是否可用
        if(Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    public static void createAppDirs() {
        // Each of the four StorageConstants directories is created, with its parents, only if it
        // is absent; existing ones are left as they are.
        File direcotory = new File(StorageConstants.APP_DIR);
        if (!direcotory.exists()) {
            direcotory.mkdirs();
        }
        direcotory = new File(StorageConstants.CACHE_DIR);
        if (!direcotory.exists()){
            direcotory.mkdirs();
        }
        direcotory = new File(StorageConstants.DOWNLOAD_DIR);
        if (!direcotory.exists()){
            direcotory.mkdirs();
        }
        direcotory = new File(StorageConstants.LOG_DIR);
        if (!direcotory.exists()){
            direcotory.mkdirs();
        }
    }
}
