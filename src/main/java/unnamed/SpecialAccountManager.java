package unnamed;

import com.beltezo.core.vo.RemindCardAccountVo;

import java.util.Calendar;
import java.util.List;

/**
 * The user's own repay reminders (life bills, loans, custom cards) kept as RemindSetting rows in
 * t_transaction_template, and the repay and remind times their repeat rule gives.
 */
public class SpecialAccountManager {
    public static SpecialAccountManager instance;

    public static synchronized SpecialAccountManager getInstance() {
        if (instance == null) {
            instance = new SpecialAccountManager();
        }
        return instance;
    }

    /** The card account (reminder cards included) as the card list shows it; null when gone. */
    public com.beltezo.core.vo.CardAccountDisplayVo getCardAccount(long cardAccountId) {
        return CardAccountService.getInstance().loadCardAccountById(true, cardAccountId);
    }

    public List<RemindSetting> getRemindSettings() {
        return TemplateDao.getInstance().getReminderTemplates();
    }

    /**
     * A reminder card (made by the card list or read back from the cache) takes its reminder's
     * setting and the repay state of its cycle bill (repaid, else unpaid: a pending bill is still
     * to repay), and its stage from them.
     */
    public void updateRemindCard(RemindCardAccountVo remindCard) {
        remindCard.setTemplate(TemplateDao.getInstance().getTemplate(remindCard.getTemplateId()));
        CycleRepayBill bill = CycleRepayManager.getInstance().findRecord(remindCard.getRepayBillId());
        if (bill != null) {
            remindCard.setRepayStatus(bill.getRepayState() == CycleRepayBill.STATE_REPAID
                    ? CycleRepayBill.REPAY_STATUS_PAID : CycleRepayBill.REPAY_STATUS_UNPAID);
        }
        remindCard.calCurrentStage();
    }

    /** A reminder entry's repay state changed (marked repaid in the repay plan): the bill lists reload. */
    public void update(RemindCardAccountVo remindCard) {
        EventBus.send("com.beltezo.sms.billUpdateSuccess");
    }

    /**
     * Removes the reminder and its cycle bills; notify sends the delete event (callers that send
     * it themselves pass false).
     */
    public void deleteTemplate(long templateClientId, boolean notify) {
        TemplateDao.getInstance().deleteTemplate(templateClientId);
        CycleRepayBillDao.INSTANCE.deleteByTransTemplateClientID(templateClientId);
        if (notify) {
            EventBus.send("com.beltezo.transTemplateDelete");
        }
    }

    /**
     * The first repay time (endTime) moved on by the repeat rule (repeatMode, see
     * RemindSetting.repeatLabels) to the first one not before today; a one-time reminder keeps it.
     */
    public static long getCurrentRepayTime(RemindSetting setting) {
        long repayTime = setting.getEndTime();
        if (setting.getRepeatMode() == 0 || repayTime <= 0) {
            return repayTime;
        }
        long todayStart = DateUtils.getDayStart(System.currentTimeMillis());
        int steps = 0;
        while (repayTime < todayStart) {
            repayTime = addPeriod(setting.getEndTime(), setting.getRepeatMode(), ++steps);
        }
        return repayTime;
    }

    /** notifyType (remindBeforeType) is the number of days before the repay time. */
    public static long getNextRemindTime(long repayTime, int notifyType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(repayTime);
        calendar.add(Calendar.DAY_OF_MONTH, -notifyType);
        return calendar.getTimeInMillis();
    }

    /**
     * A remind time already past moves to the next cycle's remind time; a one-time reminder has
     * none and keeps it.
     */
    public static long adjustRemindTime(long remindTime, RemindSetting setting) {
        if (setting.getRepeatMode() == 0) {
            return remindTime;
        }
        long repayTime = getCurrentRepayTime(setting);
        int steps = 0;
        long next = remindTime;
        while (next < System.currentTimeMillis()) {
            next = getNextRemindTime(addPeriod(repayTime, setting.getRepeatMode(), ++steps), setting.getNotifyType());
        }
        return next;
    }

    private static long addPeriod(long time, int repeatMode, int times) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        switch (repeatMode) {
            case 1:
                calendar.add(Calendar.WEEK_OF_YEAR, times);
                break;
            case 2:
                calendar.add(Calendar.WEEK_OF_YEAR, 2 * times);
                break;
            case 3:
                calendar.add(Calendar.MONTH, times);
                break;
            case 4:
                calendar.add(Calendar.MONTH, 2 * times);
                break;
            case 5:
                calendar.add(Calendar.MONTH, 3 * times);
                break;
            case 6:
                calendar.add(Calendar.MONTH, 6 * times);
                break;
            default:
                calendar.add(Calendar.YEAR, times);
                break;
        }
        return calendar.getTimeInMillis();
    }
}
