/*
 * Holds the parameters for one image compression job: size bounds, output format and quality,
 * destination path and name, and the result callback. The constructor sets all of these, while the
 * source and output Uris start null and are filled in later through their setters. Every field is
 * public, so the getters and direct field access read the same values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 图片压缩选项实体类
 */
public class ImageCompressOptions {

    // 原图uri
    public Uri sourceUri;

    // 生成图片uri
    public Uri outputUri;

    // 图片生成的格式
    public Bitmap.CompressFormat compressFormat;

    // 图片压缩的质量
    public int quality;

    // 图片回调
    public ImageCallback callback;

    public String filePath;

    public String fileName;

    public int maxWidth;

    public int maxHeight;


    /**
     * The Uris are not taken here. getSourceUri and getOutputUri return null until setSourceUri
     * and setOutputUri have been called.
     */
    public ImageCompressOptions(int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String filePath, String fileName, ImageCallback callback) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.compressFormat = compressFormat;
        this.quality = quality;
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public ImageCallback getCallback() {
        return callback;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }
}
