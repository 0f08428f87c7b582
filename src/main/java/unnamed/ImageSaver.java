package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.InputStream;
import java.net.URL;

/** Saves a web page's picture (a data url or a web link) to the photo album. */
public final class ImageSaver {

    private final String img;

    public ImageSaver(String img) {
        this.img = img;
    }

    public void save() {
        try {
            Bitmap bitmap;
            if (img.startsWith("data:")) {
                byte[] bytes = Base64.decode(img.substring(img.indexOf(',') + 1), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else {
                try (InputStream in = new URL(img).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            String uri = MediaStore.Images.Media.insertImage(AppContextHolder.getContext().getContentResolver(), bitmap,
                    "img_" + System.currentTimeMillis(), null);
            if (uri != null) {
                ToastUtils.show("图片已保存到相册");
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "ImageSaver", e);
        }
    }
}
