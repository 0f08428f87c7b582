package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class RepayAndBillDaySettingDialogActivityTest {

    /** J17: in set-both mode the bill day picked and the repay day it gives (bill day + 20) are stored on the card. */
    @Test
    public void setBothStoresBillAndRepayDay() throws Exception {
        long id = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("4321", "工商银行", "",
                null, 5, 1, 25, 1, null).second;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RepayAndBillDaySettingDialogActivity.Companion.startSetBothActivity(caller, true, id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(RepayAndBillDaySettingDialogActivity.class, intent).setup().get();

        ViewGroup picker = dialog.findViewById(R.id.bdp_date_picker);
        ((WheelView) picker.getChildAt(1)).setCurrentItem(9); // the 10th
        dialog.findViewById(R.id.right_tv).performClick();
        Thread.sleep(600); // the buttons take one click per 500 ms
        dialog.findViewById(R.id.right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CardAccount card = ProviderLocator.getAccountProvider().getCardAccountById(id);
        assertEquals(10, card.getCreditCardAccount().getBillDay());
        assertEquals(30, card.getCreditCardAccount().getRepayDay());
        assertTrue(dialog.isFinishing());
    }
}
