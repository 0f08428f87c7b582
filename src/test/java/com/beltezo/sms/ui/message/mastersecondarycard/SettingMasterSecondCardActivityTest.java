package com.beltezo.sms.ui.message.mastersecondarycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class SettingMasterSecondCardActivityTest {

    /**
     * J19: the unlinked cards are offered as masters (AddMasterCardActivity); the one ticked becomes the
     * master of a new group, the other card of its bank is added as its secondary (AddSecondCardActivity),
     * and both are saved.
     */
    @Test
    public void pickedCardsAreSavedAsMasterAndSecondary() throws Exception {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        provider.addCreditCardAccountByManual("1111", "招商银行", "", null, 5, 1, 25, 1, null);
        provider.addCreditCardAccountByManual("2222", "招商银行", "", null, 5, 1, 25, 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMasterSecondCardActivity.class);
        SettingMasterSecondCardActivity screen = Robolectric.buildActivity(SettingMasterSecondCardActivity.class, intent).setup().get();

        screen.findViewById(R.id.add_master_btn).performClick();
        ShadowActivity.IntentForResult master = shadowOf(screen).getNextStartedActivityForResult();
        List<String> names = Arrays.asList(master.intent.getStringArrayExtra("cardArray"));
        assertTrue(names.contains("招商银行 1111") && names.contains("招商银行 2222"));
        pick(screen, master, AddMasterCardActivity.class, names.indexOf("招商银行 2222"));

        screen.findViewById(R.id.add_second_card_btn).performClick();
        ShadowActivity.IntentForResult second = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("招商银行 1111"), Arrays.asList(second.intent.getStringArrayExtra("cardArray")));
        pick(screen, second, AddSecondCardActivity.class, 0);

        screen.findViewById(R.id.done_btn).performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        List<CardAccount> group = null;
        for (Map.Entry<String, List<CardAccount>> g : provider.getMasterSecondCardGroup().entrySet()) {
            if (!g.getKey().isEmpty()) group = g.getValue();
        }
        assertEquals(2, group.size());
        for (CardAccount card : group) {
            assertEquals("2222".equals(card.getCreditCardAccount().getLastDigitsOfCardNumber()),
                    card.getCreditCardAccount().isPrimaryCard());
        }
    }

    /** Opens the picker the screen asked for, ticks the row, confirms, and hands its answer back. */
    private static void pick(SettingMasterSecondCardActivity screen, ShadowActivity.IntentForResult asked,
                             Class<? extends Activity> picker, int row) {
        Activity page = Robolectric.buildActivity(picker, asked.intent).setup().get();
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView cards = page.findViewById(R.id.card_lv);
        cards.performItemClick(cards.getChildAt(row), row, cards.getItemIdAtPosition(row));
        page.findViewById(R.id.save_btn).performClick();
        assertTrue(page.isFinishing());
        screen.onActivityResult(asked.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }
}
