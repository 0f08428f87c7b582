package com.beltezo.sms.ui.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.remind.RemindSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** J39: the settings screen opens, and its reminder entry opens the reminder settings. */
    @Test
    public void remindEntryOpensReminderSettings() throws Exception {
        Screens.hostServices();
        Activity settings = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.manager_remind_ly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity next = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(String.valueOf(next), next instanceof RemindSettingActivity);
        assertFalse(next.isFinishing());
    }
}
