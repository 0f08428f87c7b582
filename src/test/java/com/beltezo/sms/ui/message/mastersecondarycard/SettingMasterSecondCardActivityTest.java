package com.beltezo.sms.ui.message.mastersecondarycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.account.SecondAccountEditActivity;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingMasterSecondCardActivityTest {

    /**
     * The unlinked cards are offered as masters (AddMasterCardActivity); the one ticked becomes the
     * master of a new group, the other card of its bank is added as its secondary (AddSecondCardActivity),
     * and both are saved. Then the master's card settings save its limit on it alone.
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

        // The master's settings (opened as AppRouter.openSecondAccountEdit opens them) take that card
        // alone (hand-added cards have no server group); its saved limit leaves the secondary as it was
        long masterId = provider.getCardAccountByBankNameAndLastDigitsOfCardNumber("招商银行", "2222", 0).getId();
        CardAccount secondary = provider.getCardAccountByBankNameAndLastDigitsOfCardNumber("招商银行", "1111", 0);
        SecondAccountEditActivity settings = Robolectric.buildActivity(SecondAccountEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondAccountEditActivity.class)
                        .putExtra("cardAccountId", masterId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) settings.findViewById(R.id.card_detail_base_info_rv)).getAdapter().getItemCount());
        ((EditText) settings.findViewById(R.id.credit_limit_et)).setText("12000");
        Screenshots.save(settings, "paired_card_settings");
        settings.findViewById(R.id.save_btn).performClick();
        for (int i = 0; i < 100 && new BigDecimal("12000").compareTo(provider.getCardAccountById(masterId).getBankCard().getCreditLimit()) != 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, new BigDecimal("12000").compareTo(provider.getCardAccountById(masterId).getBankCard().getCreditLimit()));
        assertEquals(0, secondary.getBankCard().getCreditLimit().compareTo(
                provider.getCardAccountById(secondary.getId()).getBankCard().getCreditLimit()));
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
