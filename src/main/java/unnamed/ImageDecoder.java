package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes a downloaded picture file; null when the file is missing or not a picture. */
public class ImageDecoder {

    public static Bitmap decode(String path, Context context) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
