package com.beltezo.sms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    @After
    public void clearPrefs() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        UserPreferences.prefsEditor.clear().commit();
    }

    /** The home page's start of CoreService (app in front) starts it, and its creation schedules the daily credit card reminder. */
    @Test
    public void startedFromTheAppSchedulesTheReminders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);

        CoreService.Companion.startInBackgroundIfNeeded(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());

        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class, started).create();
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("credit_card_remind_work").get();
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
        controller.destroy();
    }
}
