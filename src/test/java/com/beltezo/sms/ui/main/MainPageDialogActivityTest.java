package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainPageDialogActivityTest {

    /** J10: a popup with a target shows template two with its close button; close ends the popup; none given, it closes. */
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
}
