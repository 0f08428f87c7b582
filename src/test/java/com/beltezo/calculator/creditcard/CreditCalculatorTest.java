package com.beltezo.calculator.creditcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belronor.core.ApplicationContextProvider;
import com.belronor.widget.BaseCell;
import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditCalculatorTest {

    /** J14: 12000 in 12 periods at 0.6% a period: 72.00 fee a period, 1072.00 to repay, 864.00 fee in all. */
    @Test
    public void installmentCalculatorComputesRepaymentAndFee() {
        // The host creates the manifest's providers before the app runs (Robolectric only on demand).
        Robolectric.setupContentProvider(ApplicationContextProvider.class, "com.beltezo.sms.pro.huawei.contextprovider");
        Intent tool = new Intent(RuntimeEnvironment.getApplication(), CreditCalculatorActivity.class);
        Activity activity = Robolectric.buildActivity(CreditCalculatorActivity.class, tool).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((BaseCell) activity.findViewById(R.id.credit_amount_cell)).setSecondInput("12000");
        ((BaseCell) activity.findViewById(R.id.credit_rate_cell)).setSecondInput("0.6");
        activity.findViewById(R.id.credit_calculate_btn).performClick();

        assertEquals("72.00", ((TextView) activity.findViewById(R.id.credit_period_fee_tv)).getText().toString());
        assertEquals("1072.00", ((TextView) activity.findViewById(R.id.credit_period_repay_tv)).getText().toString());
        assertEquals("864.00", ((TextView) activity.findViewById(R.id.credit_total_fee_tv)).getText().toString());
    }
}
