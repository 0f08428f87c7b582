package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AccountDatabaseService;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class SettingShareLimitActivityTest {

    /** J19: the shared-limit page of a card lists the cards of its group and opens the same-bank picker for it. */
    @Test
    public void listsTheGroupAndOpensThePicker() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long first = provider.addCreditCardAccountByManual("5501", "兴业银行", "", new BigDecimal("15000"), 3, 1, 23, 1, null).second;
        long second = provider.addCreditCardAccountByManual("5502", "兴业银行", "", new BigDecimal("15000"), 3, 1, 23, 1, null).second;
        provider.addCreditCardAccountByManual("7701", "招商银行", "", new BigDecimal("9000"), 3, 1, 23, 1, null);
        AccountDatabaseService.getInstance().updateAccountNameKey("share-1", first);
        AccountDatabaseService.getInstance().updateAccountNameKey("share-1", second);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingShareLimitActivity.class).putExtra("accountId", first);
        ActivityController<SettingShareLimitActivity> controller = Robolectric.buildActivity(SettingShareLimitActivity.class, intent).setup();
        SettingShareLimitActivity page = controller.get();
        assertEquals(2, page.cardListView.getAdapter().getCount());
        assertEquals("共享额度的卡（2张）", page.titleText.getText().toString());

        page.findViewById(R.id.share_limit_edit_btn).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareLimitBankCardDialogActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(first, picker.getLongExtra("KeyAccountId", 0));
        assertEquals("RequestFromShareLimit", picker.getStringExtra("KeyRequestFrom"));
        controller.destroy();
    }
}
