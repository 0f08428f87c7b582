package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class ShareLimitBankCardDialogActivityTest {

    /** The cards of one bank picked in the shared-limit dialog end up in one shared-limit group. */
    @Test
    public void pickedCardsShareOneLimitGroup() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long first = provider.addCreditCardAccountByManual("5501", "兴业银行", "", new BigDecimal("15000"), 3, 1, 23, 1, null).second;
        long second = provider.addCreditCardAccountByManual("5502", "兴业银行", "", new BigDecimal("15000"), 3, 1, 23, 1, null).second;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLimitBankCardDialogActivity.startForAccount(host, first, "兴业银行", "RequestFromShareLimit");
        Intent started = shadowOf(host).getNextStartedActivity();
        ShareLimitBankCardDialogActivity dialog = Robolectric.buildActivity(ShareLimitBankCardDialogActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.findViewById(R.id.share_limit_bank_card_lv);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        }
        dialog.findViewById(R.id.right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String group = provider.getCardAccountById(first).getCreditCardAccount().getShareLimitGroupUuid();
        assertFalse(TextUtils.isEmpty(group));
        assertEquals(group, provider.getCardAccountById(second).getCreditCardAccount().getShareLimitGroupUuid());
        assertTrue(provider.isInShareLimitGroup(second));
        assertTrue(dialog.isFinishing());
        // the test database is shared by the tests run after this one
        provider.deleteCard(first, true);
        provider.deleteCard(second, true);
    }
}
