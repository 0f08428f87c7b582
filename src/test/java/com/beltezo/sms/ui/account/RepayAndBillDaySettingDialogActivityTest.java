package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.widget.wheelview.WheelView;
import com.beltezo.sms.widget.wheelview.BillDayAndRepayDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CreditCardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class RepayAndBillDaySettingDialogActivityTest {

    /**
     * A card whose days are still to be set (as its home card's tap opens the dialog): the bill
     * day picked, then the repay day it proposes (20 days on), are saved on the card.
     */
    @Test
    public void billThenRepayDayAreSavedOnTheCard() throws Exception {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("4321", "招商银行", "",
                null, 5, 1, 25, 1, null).second;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RepayAndBillDaySettingDialogActivity.Companion.startSetBothActivity(home, true, cardId);
        RepayAndBillDaySettingDialogActivity dialog = Robolectric.buildActivity(RepayAndBillDaySettingDialogActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("请选择账单日", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());

        BillDayAndRepayDatePicker bill = dialog.findViewById(R.id.bdp_date_picker);
        ((WheelView) bill.getChildAt(1)).setCurrentItem(9); // 10号
        dialog.findViewById(R.id.right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600); // the button takes one tap each 500 ms
        dialog.findViewById(R.id.right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        CreditCardAccount card = ProviderLocator.getAccountProvider().getCardAccountById(cardId).getCreditCardAccount();
        assertEquals(10, card.getBillDay());
        assertEquals(30, card.getRepayDay());
    }
}
