package com.fenritra.app.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.app.repay.ui.RepayCreditCardActivity;
import com.fenritra.base.model.CreditCardInfoVo;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CreditCardAccount;
import unnamed.ProviderLocator;

/**
 * A credit card known by its last digits gets its complete number on the card-info page
 * (/repay/creditCardInfo); the number is kept on the card.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayCreditCardInfoTest {

    @Test
    public void completeNumberIsKeptOnTheCard() {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccount(null, "6789", "招商银行", "张三",
                new BigDecimal("10000"), 1, 1, 20, 1).second;
        CreditCardInfoVo card = new CreditCardInfoVo();
        card.setBankName("招商银行");
        card.setCardAccountId(cardId);
        card.setLastDigitsOfCardNumber("6789");
        Bundle extras = new Bundle();
        extras.putSerializable("CreditCardDisplayAccountVo", card);
        extras.putString("house_holder", "张三");
        extras.putInt("request_code", 4);
        Postcard route = ARouter.getInstance().build("/repay/creditCardInfo").withBundle("_bundle", extras);
        LogisticsCenter.completion(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), route.getDestination()).putExtras(route.getExtras());
        ActivityController<RepayCreditCardActivity> screen = Robolectric.buildActivity(RepayCreditCardActivity.class, intent).setup();
        Activity a = screen.get();

        ((EditText) a.findViewById(R.id.card_num_et)).setText("6225880137016789");
        ((EditText) a.findViewById(R.id.house_holder_et)).setText("张三");
        a.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        CreditCardAccount saved = ProviderLocator.getAccountProvider().getCardAccountById(cardId).getCreditCardAccount();
        assertEquals("6225880137016789", saved.getOriginalCompleteCardNum());
        assertEquals("6789", saved.getLastDigitsOfCardNumber());
        screen.destroy();
    }
}
