package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {
    /**
     * 请确保参数的file非空
     * @Description 需要分享文件的时候 注意兼容7.0
     */
    public static Uri toSafeUri(Context context, File file) {
        // Returns null when building the URI throws. The failure is only logged.
        Uri fileUri = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                fileUri = Uri.fromFile(file);
            } else {
                fileUri = getProviderUri(context, file);
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "FileProviderHelper", e);
        }
        return fileUri;
    }

    public static Uri getProviderUri(Context context, File file) {
        // The authority must match a provider declared in the manifest as package name plus
        // ".fileprovider". Otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
