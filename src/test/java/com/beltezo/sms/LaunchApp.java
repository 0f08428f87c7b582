package com.beltezo.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** "Start the app as a user would": resolve the manifest's LAUNCHER activity, start it, follow the
 * screens it opens, save a screenshot of the last one. Run alone with: mvn -q test -Dtest=LaunchApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(main, 0);
        if (ri == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        main.setClassName(ctx, ri.activityInfo.name);
        Screens.hostServices();
        Activity a = Screens.start(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        File png = dialog != null && dialog.isShowing() ? Screenshots.save(dialog, "launch") : Screenshots.save(a, "launch");
        System.out.println("launched " + ri.activityInfo.name + ", now on " + a.getClass().getName()
                + " -> " + png.getAbsolutePath());
    }
}
