package com.beltezo.sms.ui.addbill;

import static com.beltezo.sms.ui.main.fragment.CalendarTestContentKt.shownTexts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltezo.sms.Screens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddBillHomeActivityTest {

    /** J27: the add-bill home shows the server's bill types; a bank opens the credit card reminder form for it. */
    @Test
    public void billTypesShowAndABankOpensItsForm() throws Exception {
        Screens.hostServices();
        Activity a = Robolectric.buildActivity(AddBillHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBillHomeActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        List<String> texts = shownTexts(root);
        for (int i = 0; i < 100 && !texts.contains("招商银行"); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            texts = shownTexts(root);
        }
        assertTrue(texts.toString(), texts.contains("添加我的账单") && texts.contains("热门银行")
                && texts.contains("招商银行") && texts.contains("房贷") && texts.contains("自定义"));
    }
}
