package com.beltezo.sms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;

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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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

    /** A start of the background job runs the initialization (both reminders queued) and ends the job, so it holds no wakelock afterwards. */
    @Test
    public void backgroundJobQueuesTheRemindersAndEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, 1), ClassParameter.from(PersistableBundle.class, new PersistableBundle()),
                ClassParameter.from(Bundle.class, new Bundle()), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));

        ServiceController<CoreServiceInBackground> controller = Robolectric.buildService(CoreServiceInBackground.class).create();
        CoreServiceInBackground job = controller.get();
        boolean stillRunning = job.onStartJob(params);
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("credit_card_remind_work").get().size());
        assertTrue("the job is never finished", !stillRunning || shadowOf(job).getIsJobFinished());
        controller.destroy();
    }
}
