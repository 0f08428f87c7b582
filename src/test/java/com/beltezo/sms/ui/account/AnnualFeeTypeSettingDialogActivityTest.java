package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.account.annualfee.AnnualFeeTypeSettingDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnnualFeeTypeSettingDialogActivityTest {

    /** The waiver condition passed in is shown checked, and the one tapped comes back as the result. */
    @Test
    public void showsPassedTypeAndReturnsTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnualFeeTypeSettingDialogActivity.class)
                .putExtra("annualFeeType", 3);
        AnnualFeeTypeSettingDialogActivity dialog = Robolectric.buildActivity(AnnualFeeTypeSettingDialogActivity.class, intent).setup().get();
        assertTrue(dialog.amountAndCountRadio.isChecked());

        dialog.findViewById(R.id.amount_or_count_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(5, shadowOf(dialog).getResultIntent().getIntExtra("annualFeeType", 0));
        assertTrue(dialog.isFinishing());
    }
}
