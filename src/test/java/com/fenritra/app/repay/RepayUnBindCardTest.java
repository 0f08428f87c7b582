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
import com.fenritra.app.repay.ui.RepayUnBindCardActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AuthInfo2;
import unnamed.UserPreferences;

/** J45: a bound debit card unbound with an SMS code is gone from the user's cards at the payment service. */
@RunWith(RobolectricTestRunner.class)
public class RepayUnBindCardTest {

    @After
    public void clearUser() {
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void unbindingWithSmsCodeRemovesTheCard() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-unbind");
        RepaymentService service = RepaymentService.getInstance();
        Map<String, String> bind = service.requestCardBind("6222020987654321", "u-unbind", "13900139000",
                new AuthInfo2("李四", "110101199003071234"));
        assertTrue(service.doCardBind("u-unbind", "13900139000", bind.get("requestId"), "123456",
                "6222020987654321", bind.get("bankCode"), "工商银行"));
        assertEquals(1, service.getPayCards("u-unbind").size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepayUnBindCardActivity.class)
                .putExtra("holderName", "李四").putExtra("completeCardNum", "6222020987654321");
        ActivityController<RepayUnBindCardActivity> screen = Robolectric.buildActivity(RepayUnBindCardActivity.class, intent).setup();
        Activity a = screen.get();
        ((EditText) a.findViewById(R.id.phone_num_et)).setText("13900139000");
        a.findViewById(R.id.obtain_verify_code_btn).performClick();
        waitFor(() -> !a.findViewById(R.id.obtain_verify_code_btn).isEnabled());
        ((EditText) a.findViewById(R.id.verify_code_et)).setText("123456");
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(0, service.getPayCards("u-unbind").size());
        screen.destroy();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
