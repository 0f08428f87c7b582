package com.beltezo.sms.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.PersonalizedSettingActivity;
import com.beltezo.sms.ui.remind.RemindSettingActivity;
import com.beltezo.sms.ui.set.PersonalizedRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The settings screen opens, and its reminder entry opens the reminder settings. */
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

    /** The personalized-settings entry opens that page; recommendations turned off in it show as 去开启 on return. */
    @Test
    public void personalizedEntryShowsRecommendationState() throws Exception {
        Screens.hostServices();
        Activity settings = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.personalized_settings_ly).performClick();
        Intent routed = null;
        for (int i = 0; i < 250 && routed == null; i++) { // the route passes ARouter's interceptors first
            shadowOf(Looper.getMainLooper()).idle();
            routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        ActivityController<PersonalizedSettingActivity> page = Robolectric.buildActivity(PersonalizedSettingActivity.class, routed).setup();
        TextView recommend = page.get().findViewById(R.id.personalized_recommend_tv);
        assertEquals("已开启", recommend.getText().toString());

        page.get().findViewById(R.id.personalized_recommend_ll).performClick();
        Intent open = shadowOf(page.get()).getNextStartedActivity();
        PersonalizedRecommendActivity switchPage = Robolectric.buildActivity(PersonalizedRecommendActivity.class, open).setup().get();
        switchPage.findViewById(R.id.slide_switch_button).performClick();
        page.pause().stop().restart().start().resume();
        assertEquals("去开启", recommend.getText().toString());
    }
}
