package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondaryReminderTest {

    /** In the daily reminder run a credit card whose bill is due today gets a repay notification. */
    @Test
    public void cardDueTodayIsNotified() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar billDate = Calendar.getInstance();
        int days = 20;
        billDate.add(Calendar.DAY_OF_MONTH, -days);
        while (billDate.get(Calendar.DAY_OF_MONTH) > 28) {
            billDate.add(Calendar.DAY_OF_MONTH, -1);
            days++;
        }
        // due `days` days after a bill day `days` days ago: today
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("4321", "招商银行", "CMB",
                new BigDecimal("20000"), billDate.get(Calendar.DAY_OF_MONTH), 1, days, 0, BigDecimal.ZERO);

        SecondaryReminder.check(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("招商银行信用卡(尾号4321)今天该还款了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
