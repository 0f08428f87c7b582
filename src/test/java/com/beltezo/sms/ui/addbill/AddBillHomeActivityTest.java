package com.beltezo.sms.ui.addbill;

import static com.beltezo.sms.ui.main.fragment.CalendarTestContentKt.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltezo.sms.Screens;


import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class AddBillHomeActivityTest {

    @After
    public void signOut() {
        UserPreferences.prefsEditor.clear().commit();
    }

    /** The add-bill home shows the server's bill types; a bank opens the credit card reminder form for it (the app route group as the generated table has it). */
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

        // the form's route asks for a signed-in user
        UserPreferences.setCurrentUserId("u-addbill");
        UserPreferences.setCurrentUserName("13800138000");
        assertTrue(ComposeNodesKt.clickText(root, "招商银行"));
        // ARouter runs the route's interceptors on its own threads, then starts the screen on the main thread
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(AddOrEditCreditRemindActivity.class.getName(), opened.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(AddOrEditCreditRemindActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        texts = shownTexts(form.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("添加信用卡") && texts.contains("招商银行"));
    }
}
