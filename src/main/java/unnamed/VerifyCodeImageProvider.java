package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/** The user centre's verify-code picture, fetched anew on each load. */
public class VerifyCodeImageProvider {
    private static final VerifyCodeImageProvider instance = new VerifyCodeImageProvider();

    public static VerifyCodeImageProvider getInstance() {
        return instance;
    }

    /** A new picture scaled to the given size (kept as it came when the size is not known yet); null when none came. */
    public Bitmap loadBitmap(int width, int height) {
        ApiResult result = ApiService.getInstance().requestVerifyCodeImage();
        byte[] bytes = Base64.decode(ConfigParser.getString(result.getData(), "image"), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
