package unnamed;

/**
 * The last step of the daily reminder run (CreditCardRemindService): removes the cycle repay
 * bills (t_cycle_repay_bill) whose reminder template is gone, so no bill is left without its
 * reminder.
 */
public class ReminderCleanup extends BaseDao {

    public static void run() {
        int removed = new ReminderCleanup().delete("t_cycle_repay_bill",
                "transTemplateClientID not in (select clientID from t_transaction_template)", null);
        TLogWrapper.debug("ReminderCleanup", "removed cycle repay bills without template: " + removed);
    }
}
