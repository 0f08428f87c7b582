package com.fenritra.app.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.app.repay.service.RepaymentService;
import com.fenritra.app.repay.ui.RepayBindCardActivity;
import com.fenritra.base.model.RepaySavingCardVo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserPreferences;

/** J45: a debit card bound with an SMS code is added to the user's cards at the payment service. */
@RunWith(RobolectricTestRunner.class)
public class RepayBindCardTest {

    @Test
    public void bindingWithSmsCodeAddsTheCard() throws Exception {
        Screens.hostServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepayBindCardActivity.class);
        ActivityController<RepayBindCardActivity> screen = Robolectric.buildActivity(RepayBindCardActivity.class, intent).setup();
        Activity a = screen.get();
        text(a, R.id.name_et, "张三");
        text(a, R.id.idcard_num_et, "11010119900307123X");
        text(a, R.id.card_num_et, "6222021234567890128");
        text(a, R.id.phone_num_et, "13800138000");
        a.findViewById(R.id.obtain_verify_code_btn).performClick();
        waitFor(() -> !a.findViewById(R.id.obtain_verify_code_btn).isClickable());
        text(a, R.id.verify_code_et, "123456");
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        boolean found = false;
        for (RepaySavingCardVo card : RepaymentService.getInstance().getPayCards(UserPreferences.getCurrentUserId())) {
            found |= "6222021234567890128".equals(card.getOriginalCompleteCardnum()) && "13800138000".equals(card.getPhoneNum());
        }
        assertTrue(found);
        screen.destroy();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
