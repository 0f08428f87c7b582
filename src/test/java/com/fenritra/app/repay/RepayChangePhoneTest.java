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
import com.fenritra.app.repay.ui.RepayChangePhoneActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AuthInfo2;
import unnamed.UserPreferences;

/** J45: a bound debit card's phone changed with an SMS code is the card's phone at the payment service. */
@RunWith(RobolectricTestRunner.class)
public class RepayChangePhoneTest {

    @After
    public void clearUser() {
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void changingThePhoneWithSmsCodeUpdatesTheCard() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-phone");
        RepaymentService service = RepaymentService.getInstance();
        Map<String, String> bind = service.requestCardBind("6222021111222233", "u-phone", "13700137000",
                new AuthInfo2("王五", "110101199003075678"));
        assertTrue(service.doCardBind("u-phone", "13700137000", bind.get("requestId"), "123456",
                "6222021111222233", bind.get("bankCode"), "工商银行"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepayChangePhoneActivity.class)
                .putExtra("holderName", "王五").putExtra("completeCardNum", "6222021111222233");
        ActivityController<RepayChangePhoneActivity> screen = Robolectric.buildActivity(RepayChangePhoneActivity.class, intent).setup();
        Activity a = screen.get();
        ((EditText) a.findViewById(R.id.phone_num_et)).setText("13600136000");
        a.findViewById(R.id.obtain_verify_code_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && "验证码发送成功".contentEquals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.verify_code_et)).setText("123456");
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13600136000", service.getPayCards("u-phone").get(0).getPhoneNum());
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
