package com.beltezo.sms.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardAccount;
import unnamed.CycleRepayBill;
import unnamed.CycleRepayManager;
import unnamed.DateUtils;
import unnamed.ProviderLocator;
import unnamed.RemindSetting;
import unnamed.ReminderScheduler;
import unnamed.SecondaryReminder;
import unnamed.SpecialAccountManager;
import unnamed.TemplateDao;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class CycleRepayReminderTest {

    @After
    public void clear() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        UserPreferences.prefsEditor.clear().commit();
        // the database outlives the test: drop the reminders it kept
        for (RemindSetting setting : SpecialAccountManager.getInstance().getRemindSettings()) {
            SpecialAccountManager.getInstance().deleteTemplate(setting.getRemindTime(), false);
        }
    }

    /**
     * A bill reminder set to remind one day before its repay day is queued through
     * ReminderScheduler 60 s ahead of its remind time; when the work runs, CycleRepayAlarmReceiver
     * posts its notification and queues the work again. A credit card's reminder of the daily run
     * (SecondaryReminder) posted then stands beside it.
     */
    @Test
    public void billReminderIsQueuedAndPostedWhenItsWorkRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        long remindTime = System.currentTimeMillis() + 66_000L;
        Calendar repay = Calendar.getInstance();
        repay.setTimeInMillis(remindTime);
        repay.add(Calendar.DAY_OF_MONTH, 1);
        RemindSetting setting = new RemindSetting();
        setting.setTitle("自定义");
        setting.setRemark("房租");
        setting.setCardNo("");
        setting.setAmount(3000);
        setting.setRate(3000);
        setting.setAccount(new CardAccount());
        setting.setRelatedAccount(new CardAccount());
        setting.setEndTime(repay.getTimeInMillis());
        setting.setNotifyType(1);
        long templateId = TemplateDao.getInstance().insertTemplate(setting);
        CycleRepayBill bill = new CycleRepayBill();
        bill.setAmount(3000);
        bill.setRepayState(CycleRepayBill.STATE_PENDING);
        bill.setRepayTime(new java.sql.Date(repay.getTimeInMillis()));
        bill.setTemplateClientId(templateId);
        CycleRepayManager.getInstance().getRecordTime(bill);

        ReminderScheduler.cancelAllReminders(app);
        assertEquals(remindTime, UserPreferences.getCycleNearestRemindTime());
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("cycle_repay_remind_work").get();
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());

        // the work's delay ends 60 s before the remind time
        while (System.currentTimeMillis() < remindTime - 60_000L) {
            Thread.sleep(20);
        }
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(works.get(0).getId());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("还款提醒", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("房租该还款了", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a credit card due today: the first card's account id is the first reminder's id (-2)
        Calendar billDay = Calendar.getInstance();
        billDay.add(Calendar.DAY_OF_MONTH, -20);
        while (billDay.get(Calendar.DAY_OF_MONTH) > 28) billDay.add(Calendar.DAY_OF_MONTH, -1);
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("4321", "招商银行", "CMB", new BigDecimal("20000"),
                billDay.get(Calendar.DAY_OF_MONTH), 1, DateUtils.getDaysBetween(billDay.getTimeInMillis(), System.currentTimeMillis()), 0, BigDecimal.ZERO);
        SecondaryReminder.check(app);
        Set<String> texts = new HashSet<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(new HashSet<>(Arrays.asList("房租该还款了", "招商银行信用卡(尾号4321)今天该还款了")), texts);
        // the reminders after it stay queued: the work runs again once this one's window is over
        List<WorkInfo> next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("cycle_repay_remind_work").get();
        assertEquals(1, next.stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count());
    }
}
