package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.pro.huawei.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainPageDialogActivityTest {

    /** A popup with a target shows template two with its close button; close ends the popup; none given, it closes. */
    @Test
    public void popupWithTargetShowsCloseButtonAndCloses() {
        VisDataConfig config = new VisDataConfig("t", "http://127.0.0.1:1/p.png", "https://example.org/go",
                null, null, null, "plan1", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPageDialogActivity.class)
                .putExtra("visDataConfig", config);
        MainPageDialogActivity popup = Robolectric.buildActivity(MainPageDialogActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.main_dialog_temple_two_img).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.main_dialog_temple_one_img).getVisibility());
        popup.findViewById(R.id.close_img).performClick();
        assertTrue(popup.isFinishing());

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), MainPageDialogActivity.class);
        assertTrue(Robolectric.buildActivity(MainPageDialogActivity.class, empty).setup().get().isFinishing());
    }

    /** A popup left with back before its picture arrives is not recorded as shown, so it can show again. */
    @Test
    public void popupLeftBeforeItsPictureIsNotRecordedShown() throws Exception {
        try (ServerSocket slow = new ServerSocket(0)) { // takes the picture request and never answers it
            VisDataConfig config = new VisDataConfig("t", "http://127.0.0.1:" + slow.getLocalPort() + "/p.png",
                    "https://example.org/go", null, null, null, "plan2", null, null);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPageDialogActivity.class)
                    .putExtra("visDataConfig", config);
            ActivityController<MainPageDialogActivity> controller = Robolectric.buildActivity(MainPageDialogActivity.class, intent).setup();
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            for (int i = 0; i < 40; i++) { // past the picture load's time-out
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertFalse(UserPreferences.getShowWindowAids().contains("plan2"));
    }
}
