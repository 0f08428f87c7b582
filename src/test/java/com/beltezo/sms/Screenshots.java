package com.beltezo.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws an activity's decor view into a Bitmap and writes a PNG under target/screenshots/. */
public final class Screenshots {
    private Screenshots() {}

    public static File save(Activity activity, String name) throws IOException {
        return save(activity.getWindow().getDecorView(), name);
    }

    public static File save(android.app.Dialog dialog, String name) throws IOException {
        return save(dialog.getWindow().getDecorView(), name);
    }

    private static File save(View root, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        if (root.getWidth() == 0) { // not laid out yet: measure at the display size
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
