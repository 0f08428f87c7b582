package com.beltezo.sms.ui.cardaccount.netloan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-term amount dialog returns the loan with that amount and the unpaid total (terms × amount). */
@RunWith(RobolectricTestRunner.class)
public class NetLoanDialogActivityTest {
    @Test
    public void perTermAmountSetsUnpaidTotal() {
        NetLoanDisPlayVo loan = new NetLoanDisPlayVo();
        loan.setTotalTerm(12);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetLoanDialogActivity.start(caller, loan);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NetLoanDialogActivity dialog = Robolectric.buildActivity(NetLoanDialogActivity.class, intent).setup().get();

        ((EditText) dialog.findViewById(R.id.et_part_pay)).setText("500");
        dialog.findViewById(R.id.btn_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        NetLoanDisPlayVo result = (NetLoanDisPlayVo) shadowOf(dialog).getResultIntent().getSerializableExtra("NetLoanDisPlayVo");
        assertEquals(500.0, result.getPayAmount(), 0.001);
        assertEquals(6000.0, result.getNotPayAmount(), 0.001);
    }
}
