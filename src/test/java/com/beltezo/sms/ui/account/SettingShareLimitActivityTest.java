package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AccountDatabaseService;
import unnamed.BankCardItem;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingShareLimitActivityTest {

    /**
     * The shared-limit page of a card, opened from the card's settings, lists the cards of its group and opens
     * the same-bank picker for that group, where a card is taken out of it.
     */
    @Test
    public void listsTheGroupAndOpensThePicker() throws Exception {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long first = provider.addCreditCardAccountByManual("5501", "兴业银行", "", new BigDecimal("15000"), 3, 1, 23, 1, null).second;
        long second = provider.addCreditCardAccountByManual("5502", "兴业银行", "", new BigDecimal("15000"), 3, 1, 23, 1, null).second;
        provider.addCreditCardAccountByManual("7701", "招商银行", "", new BigDecimal("9000"), 3, 1, 23, 1, null);
        AccountDatabaseService.getInstance().updateAccountNameKey("share-1", first);
        AccountDatabaseService.getInstance().updateAccountNameKey("share-1", second);

        // opened from the card's settings (as AppRouter.openSecondAccountEdit opens them): their 共享额度 row
        SecondAccountEditActivity settings = Robolectric.buildActivity(SecondAccountEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondAccountEditActivity.class)
                        .putExtra("cardAccountId", first).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(settings, "card_settings_share_limit_row");
        assertTrue(settings.findViewById(R.id.share_limit_ll).getHeight() > 0);
        Screens.tap(settings.findViewById(R.id.share_limit_ll));
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) { // the route is resolved off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SettingShareLimitActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingShareLimitActivity> controller = Robolectric.buildActivity(SettingShareLimitActivity.class, intent).setup();
        SettingShareLimitActivity page = controller.get();
        assertEquals(2, page.cardListView.getAdapter().getCount());
        assertEquals("共享额度的卡（2张）", page.titleText.getText().toString());

        // the card shares a limit: the picker opens for its group, its cards ticked, and one of them taken out
        Screens.tap(page.findViewById(R.id.share_limit_edit_btn));
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals("requestFromShareLimitGroupItem", picker.getStringExtra("KeyRequestFrom"));
        ShareLimitBankCardDialogActivity dialog = (ShareLimitBankCardDialogActivity) Screens.start(picker);
        ListView cards = dialog.findViewById(R.id.share_limit_bank_card_lv);
        assertEquals(2, cards.getChildCount());
        for (int i = 0; i < 2; i++) {
            BankCardItem item = (BankCardItem) cards.getAdapter().getItem(i);
            assertTrue(item.isSelected() && item.isSelectable());
            if (item.getAccountId() == second) {
                Screens.tap(cards.getChildAt(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row's click follows its press
                assertFalse(item.isSelected());
            }
        }
        Screenshots.save(dialog, "share_limit_group_picker");
        Screens.tap(dialog.findViewById(R.id.right_tv));
        assertTrue(dialog.isFinishing());
        assertEquals("", provider.getCardAccountById(second).getCreditCardAccount().getShareLimitGroupUuid());
        assertEquals("share-1", provider.getCardAccountById(first).getCreditCardAccount().getShareLimitGroupUuid());
        controller.destroy();
    }
}
