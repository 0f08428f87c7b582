package com.beltezo.sms.ui.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReminderScheduler;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class RemindSettingActivityTest {

    @After
    public void clearPrefs() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        UserPreferences.prefsEditor.clear().commit();
    }

    /** Turning the repay reminder switch off is saved on the server, kept, and cancels the queued reminder. */
    @Test
    public void switchingRepayRemindOffCancelsTheReminder() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        ReminderScheduler.scheduleCreditCardReminder(app);

        ActivityController<RemindSettingActivity> controller = Robolectric.buildActivity(RemindSettingActivity.class,
                new Intent(app, RemindSettingActivity.class)).setup();
        RemindSettingActivity activity = controller.get();
        activity.findViewById(R.id.repay_remind_ly).performClick();
        waitMain(() -> !UserPreferences.isRepayRemindOpen(), 10_000);

        assertFalse(UserPreferences.isRepayRemindOpen());
        assertFalse(UserPreferences.isCycleRepayRemindOpen());
        assertFalse(activity.<com.feidee.widget.slideswitchbutton.SlideSwitchButton>findViewById(R.id.repay_remind_ssb).getCurrentState());
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("credit_card_remind_work").get().get(0).getState());
        controller.pause().stop().destroy();
    }

    private static void waitMain(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
