package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltezo.sms.ui.SplashActivity;

/**
 * The credit card part of the daily reminder run (CreditCardRemindService): with repay reminders
 * on, each credit card not repaid (repayState 0) is notified when the due date of its last bill
 * (BillPeriodCalculator) is today or getRepayRemindDaysAgo days ahead, and as overdue for up to
 * three days after it.
 */
public class SecondaryReminder {

    public static void check(Context context) {
        if (!UserPreferences.isRepayRemindOpen()) {
            return;
        }
        int daysAgo = UserPreferences.getRepayRemindDaysAgo();
        for (CardAccount account : ProviderLocator.getAccountProvider().listCardAccount(false, true)) {
            CreditCardAccount card = account.getBankCard();
            if (card == null || card.getRepayState() != 0) {
                continue;
            }
            int distance = BillPeriodCalculator.INSTANCE.getRepayDayDistance(card.getBillDay(), card.getRepayDay(),
                    card.getRepayDayType(), card.isBillDayInCurrent()) - 1;
            String name = card.getBankName() + "信用卡(尾号" + card.getLastDigitsOfCardNumber() + ")";
            if (distance < 0 && distance > -4) {
                notify(context, account.getId(), "逾期提醒", name + "已经逾期了，如已还清，请设为已还>>");
            } else if (distance == 0) {
                notify(context, account.getId(), "还款提醒", name + "今天该还款了");
            } else if (distance == daysAgo) {
                notify(context, account.getId(), "还款提醒", name + distance + "天后该还款了");
            }
        }
    }

    /**
     * Posted under an even id made from the card's account id: a bill reminder's
     * (CycleRepayAlarmReceiver) is odd, as both ids come from sequences that start alike.
     */
    private static void notify(Context context, long accountId, String title, String text) {
        int id = (int) (accountId * 2);
        PendingIntent p = PendingIntent.getActivity(context, id, new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(p, title, text);
        Uri sound = NotificationSoundHelper.getSoundUri(context);
        if (sound != null) {
            builder.setSound(sound);
        } else {
            builder.setSoundEnabled(false);
        }
        NotificationHelper.show(builder.setContext(context).setNotificationId(id));
    }
}
