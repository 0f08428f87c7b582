package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveBillCreatorTest {

    @After
    public void clear() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        UserPreferences.prefsEditor.clear().commit();
        // the database outlives the test: drop the reminders it kept
        for (RemindSetting setting : SpecialAccountManager.getInstance().getRemindSettings()) {
            SpecialAccountManager.getInstance().deleteTemplate(setting.getRemindTime(), false);
        }
    }

    /** A custom bill (repay time in seconds) is kept as a reminder at 09:00 of its day and its reminder is queued. */
    @Test
    public void customBillIsKeptAndItsReminderQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        day.set(Calendar.HOUR_OF_DAY, 15);

        assertTrue(LiveBillCreator.INSTANCE.createLiveBill(app, 4, "房租", 3000.0, day.getTimeInMillis() / 1000, 1));

        List<RemindSetting> settings = SpecialAccountManager.getInstance().getRemindSettings();
        assertEquals(1, settings.size());
        assertEquals("房租", settings.get(0).getRemark());
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), settings.get(0).getEndTime());
        assertEquals(day.getTimeInMillis(), UserPreferences.getCycleNearestRemindTime());
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("cycle_repay_remind_work").get();
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
    }
}
