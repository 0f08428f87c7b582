package com.beltezo.sms.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.beltezo.sms.ui.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandleMergeMsgServiceTest {
    @Test
    public void pushTapOpensTheWrappedIntentInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Intent nav = new Intent(app, SplashActivity.class).putExtra("msgId", 7L);
        Robolectric.buildIntentService(HandleMergeMsgService.class).get()
                .onHandleIntent(HandleMergeMsgService.createIntent(app, nav));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("msgId", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
