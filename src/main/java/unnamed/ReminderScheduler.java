/*
 * Schedules and cancels two local reminders, one for credit card repayment and one for cycle
 * repayment. Each uses either an alarm through AlarmHelper or a WorkManager job under a fixed
 * name, chosen on every call by PrivacyManager.useAlarmManager(). Both schedule methods first
 * check a remote config switch through isLocalNotificationEnabled and do nothing when it is off.
 * The credit card reminder fires at the next occurrence of the user's chosen hour, while the cycle
 * reminder fires 60 seconds before a stored timestamp.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.fenritra.common.helper.WorkManagerHelper;
import com.beltezo.sms.receiver.CreditCardAlarmReceiver;
import com.beltezo.sms.receiver.CycleRepayAlarmReceiver;
import com.beltezo.sms.ui.remind.work.CreditCardRemindWorker;
import com.beltezo.sms.ui.remind.work.CycleRepayRemindWorker;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ReminderScheduler {

    /**
     * Cancels only through whichever mechanism the current setting selects; a reminder scheduled
     * earlier through the other one is not touched.
     */
    public static void cancelCreditCardReminders(Context context) {
        if (PrivacyManager.useAlarmManager()) {
            AlarmHelper.cancelAlarm(context, 0, CreditCardAlarmReceiver.class);
        } else {
            WorkManagerHelper.cancelWork("credit_card_remind_work");
        }
        TLogWrapper.debug("RemindHelper", "取消信用卡还款之类的提醒提醒服务");
    }

    public static void cancelCycleRepayReminders(Context context) {
        if (PrivacyManager.useAlarmManager()) {
            AlarmHelper.cancelAlarm(context, 0, CycleRepayAlarmReceiver.class);
        } else {
            WorkManagerHelper.cancelWork("cycle_repay_remind_work");
        }
        TLogWrapper.debug("RemindHelper", "取消周期帐还款之类的提醒提醒服务");
    }

    public static Calendar nextTriggerTime(int hourOfDay) {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the time
        // becomes today at the exact hour.
        calendar.set(11, hourOfDay);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Field 5 is DATE. For hour 9 it returns tomorrow 09:00 when called at 10:30 and today
        // 09:00 when called at 08:00. At exactly 09:00:00.000 it returns tomorrow, because the
        // test uses >=.
        if (System.currentTimeMillis() >= calendar.getTimeInMillis()) {
            calendar.add(5, 1);
        }
        return calendar;
    }

    /**
     * @return BMS推送开关
     */
    public static boolean isLocalNotificationEnabled() {
        boolean isSwitchOn = true;// 开关默认是开的
        // A null value means no remote setting, so the switch stays on and nothing is saved. Any
        // non-null value other than exactly "1", such as "0" or "true", turns it off and is saved.
        String bmsSwitch = AdConfigManager.INSTANCE.getConfigValue("fenritra_local_notification_switch");
        if (bmsSwitch != null) {// BMS后台返回值不为空
            isSwitchOn = TextUtils.equals(bmsSwitch, "1");
            // 存储BMS后台返回的本地推送开关
            UserPreferences.setPreSwitchStatus(isSwitchOn);
        }
        return isSwitchOn;
    }

    /**
     * Refreshes the cycle repayment reminder data, cancels the pending cycle reminder and
     * schedules it again; the credit card reminder is not affected here.
     */
    public static void cancelAllReminders(Context context) {
        // 刷新周期账单提醒
        CycleRepayManager.getInstance().refreshRemindAlarm();
        // 取消上次设置的周期账单提醒时间
        cancelCycleRepayReminders(context);
        // 重新设置周期账单提醒时间
        scheduleCycleRepayReminder(context);
    }

    /**
     * 安排信用卡还款的提醒服务
     *
     * @return 两个值，一个代表是否设置成功，另一个是描述信息
     */
    public static Pair<Boolean, String> scheduleCreditCardReminder(Context context) {
        // When the switch is off the pair carries false and a reason text; on success its text
        // records the trigger time.
        if (!isLocalNotificationEnabled()) {
            return Pair.create(false, "BMS开关关闭，禁止本地通知");
        }
        // 获取下一次的系统闹钟触发时间
        Calendar calendar = nextTriggerTime(UserPreferences.getRepayRemindHour());
        if (PrivacyManager.useAlarmManager()) {
            AlarmHelper.setAlarm(context, 0, CreditCardAlarmReceiver.class, calendar);
        } else {
            WorkManagerHelper.cancelWork("credit_card_remind_work");
            // The delay is the gap from now to the trigger time, which nextTriggerTime placed
            // after the moment it was called.
            WorkManagerHelper.scheduleWork(CreditCardRemindWorker.class, calendar.getTimeInMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS,
                    "credit_card_remind_work", null);
        }
        StringBuilder logInfo = new StringBuilder(
                "重设下次启动提醒服务的系统闹钟时间为：");
        logInfo.append(DateUtils.formatWithPattern(calendar.getTimeInMillis(),
                "yyyy/MM/dd HH:mm:ss:SS"));
        return Pair.create(true, logInfo.toString());
    }

    /**
     * 安排周期帐还款提醒
     */
    public static void scheduleCycleRepayReminder(Context context) {
        if (!isLocalNotificationEnabled()) {
            TLogWrapper.info("RemindHelper", "MyMoneySms", "BMS开关关闭，禁止本地通知！！！");
            return;
        }
        long remindTime = UserPreferences.getCycleNearestRemindTime();
        // Sets the reminder 60 seconds before the nearest stored repayment time; for example, a
        // stored 10:00:00 gives 09:59:00.
        Date date = DateUtils.addSeconds(new Date(remindTime), -60);//最近一次还款时间提前60秒进行提醒
        long millSeconds = date.getTime();
        TLogWrapper.debug("RemindHelper", "提醒时间：" + DateUtils.formatWithPattern(millSeconds, "yyyy/MM/dd HH:mm:ss:SS"));

        // If that moment has already passed, nothing is scheduled, and any earlier alarm or work
        // is left as it was.
        if (millSeconds > System.currentTimeMillis()) {
            if (PrivacyManager.useAlarmManager()) {
                AlarmHelper.setAlarmAtTime(context, 0, CycleRepayAlarmReceiver.class, millSeconds);
            } else {
                WorkManagerHelper.cancelWork("cycle_repay_remind_work");
                WorkManagerHelper.scheduleWork(CycleRepayRemindWorker.class, millSeconds - System.currentTimeMillis(), TimeUnit.MILLISECONDS,
                        "cycle_repay_remind_work", null);
            }
        }

    }

}
