package com.feidee.sharelib.core.param;

import android.graphics.Bitmap;

/** Stand-in for the share library's image of a share (the app maker's library, not published). */
public class ShareImage {
    public static final int TYPE_NET = 1;
    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_BITMAP = 3;
    public static final int TYPE_UNSUPPORTED = 4;

    private final int type;
    private String imageUrl;
    private Bitmap bitmap;

    /** A http(s) address is a net image, anything else non-empty a local file path. */
    public ShareImage(String imageUrl) {
        this.imageUrl = imageUrl;
        if (imageUrl == null || imageUrl.isEmpty()) {
            type = TYPE_UNSUPPORTED;
        } else if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            type = TYPE_NET;
        } else {
            type = TYPE_LOCAL;
        }
    }

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        type = bitmap == null ? TYPE_UNSUPPORTED : TYPE_BITMAP;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNetImageUrl() {
        return isNetImage() ? imageUrl : null;
    }

    public String getLocalPath() {
        return isLocalImage() ? imageUrl : null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isNetImage() {
        return type == TYPE_NET;
    }

    public boolean isLocalImage() {
        return type == TYPE_LOCAL;
    }

    public boolean isBitmapImage() {
        return type == TYPE_BITMAP;
    }

    public boolean isUnsupportedType() {
        return type == TYPE_UNSUPPORTED;
    }
}
