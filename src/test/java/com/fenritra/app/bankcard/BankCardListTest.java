package com.fenritra.app.bankcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.app.repay.service.RepaymentService;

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
import unnamed.EventBus;
import unnamed.UserPreferences;

/** J42: a debit card bound for repayment shows on the debit tab of the bank-card list (/repay/myDepositCard). */
@RunWith(RobolectricTestRunner.class)
public class BankCardListTest {

    @After
    public void clearUser() {
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void boundDebitCardShowsOnDebitTab() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-debit-tab");
        ActivityController<BankCardListActivity> screen = Robolectric.buildActivity(BankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardListActivity.class)).setup();
        Activity list = screen.get();
        ViewPager pager = list.findViewById(R.id.bankCardViewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // bound at the payment stand-in, then the bind event RepayBindPresenter sends on success
        RepaymentService service = RepaymentService.getInstance();
        Map<String, String> request = service.requestCardBind("6222023344556676", "u-debit-tab", "13700137000",
                new AuthInfo2("王五", "110101199003071234"));
        assertTrue(service.doCardBind("u-debit-tab", "13700137000", request.get("requestId"), "123456",
                "6222023344556676", request.get("bankCode"), "工商银行"));
        Bundle event = new Bundle();
        event.putString("bankName", "工商银行");
        event.putString("cardNum", "6222023344556676");
        event.putString("phoneNum", "13700137000");
        event.putString("houseHolder", "王五");
        EventBus.send("com.beltezo.sms.bindBankCard", event);

        waitFor(() -> rowShowing(pager, "6222023344556676"));
        screen.destroy();
    }

    /** Whether a shown row of one of the pager's pages carries the card number. */
    private static boolean rowShowing(ViewPager pager, String cardNum) {
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView rows = pager.getChildAt(p).findViewById(R.id.bankCardRecyclerView);
            if (rows == null || !rows.isShown()) continue;
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView num = rows.getChildAt(i).findViewById(R.id.card_num_tv);
                if (num.getText().toString().replace(" ", "").equals(cardNum)) return true;
            }
        }
        return false;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
