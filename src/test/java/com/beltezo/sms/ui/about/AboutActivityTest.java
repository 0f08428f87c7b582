package com.beltezo.sms.ui.about;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** On the about page, five quick taps on the hidden area show the app's build and channel details. */
    @Test
    public void fiveQuickTapsShowTheHiddenInfo() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup();
        AboutActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.hide_msg_ly).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.hide_msg_ly).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String info = ((TextView) dialog.findViewById(R.id.info_zone_tv)).getText().toString();
        assertTrue(info, info.contains("curVer") && info.contains("初始渠道"));
        controller.destroy();
    }
}
