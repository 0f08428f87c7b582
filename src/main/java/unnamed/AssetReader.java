package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File helpers: a share screenshot written to a file, an asset's text read. */
public final class AssetReader {
    private AssetReader() {
    }

    /** Writes the bitmap to the file as a full-quality JPEG, replacing what it held; a failure is logged. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            TLogWrapper.logThrowableOnly("其他", "base", "AssetReader", e);
        }
    }

    /** The asset's text (lines joined), or null where it can't be read. */
    public static String readText(Context context, String assetFileName) {
        return IoUtils.readAssetText(context.getResources(), assetFileName);
    }
}
