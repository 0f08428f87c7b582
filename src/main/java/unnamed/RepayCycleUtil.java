package unnamed;

import java.sql.Date;

/**
 * Keeps a bill reminder (LiveBillCreator's custom bills): its template row and, when asked, the
 * pending cycle bill of its current repay time; CycleRepayManager.refreshRemindAlarm counts only
 * reminders that have bills.
 */
public class RepayCycleUtil {
    private static RepayCycleUtil instance;

    public static synchronized RepayCycleUtil getInstance() {
        if (instance == null) {
            instance = new RepayCycleUtil();
        }
        return instance;
    }

    /** @return the template's id (its clientID too) */
    public long insert(RemindSetting setting, boolean withBill) {
        long templateId = TemplateDao.getInstance().insertTemplate(setting);
        if (withBill) {
            CycleRepayBill bill = new CycleRepayBill();
            bill.setAmount(setting.getAmount());
            bill.setRepayState(CycleRepayBill.STATE_PENDING);
            bill.setRepayTime(new Date(SpecialAccountManager.getCurrentRepayTime(setting)));
            bill.setTemplateClientId(setting.getRemindTime());
            CycleRepayManager.getInstance().getRecordTime(bill);
        }
        return templateId;
    }
}
