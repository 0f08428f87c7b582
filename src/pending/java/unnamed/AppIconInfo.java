/*
 * Reads the size of an app icon resource without decoding its pixels, and packages the name,
 * resource id, width and height into an immutable value. createFromAppIcon gets the resource id
 * from df0.m and logs it. It returns null for a null name, and on any exception it logs the error
 * and also returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

public class AppIconInfo {
    public final String name;
    public final int iconResId;
    public final int iconWidth;
    public final int iconHeight;

    public AppIconInfo(String name, int iconResId, int iconWidth, int iconHeight) {
        this.name = name;
        this.iconResId = iconResId;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    public static AppIconInfo createFromAppIcon(Context context, String name) {
        if (name != null) {
            try {
                int iconResourceId = df0.m(context);
                m71.p().d("Fabric", "App icon resource ID is " + iconResourceId);

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), iconResourceId, bitmapOptions);

                return new AppIconInfo(name, iconResourceId, bitmapOptions.outWidth, bitmapOptions.outHeight);
            } catch (Exception e) {
                m71.p().e("Fabric", "Failed to load icon", e);
            }
        }

        return null;
    }
}
