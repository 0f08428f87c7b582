package com.beltezo.sms.ui.addbill;

import static com.beltezo.sms.ui.main.fragment.CalendarTestContentKt.shownTexts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltezo.core.web.api.model.response.NewCardVo;
import com.beltezo.sms.Screens;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AddOrEditCreditRemindActivityTest {

    @After
    public void removeCard() throws Exception {
        ServerCards.remove("8765");
    }

    /** J28: the credit card form, opened with the bank tapped on the add-bill home, saves the card to the server and closes. */
    @Test
    public void filledFormIsSavedAndCloses() throws Exception {
        Screens.hostServices();
        NewCardVo bank = new NewCardVo(null, null, "CMB", "招商银行", null, null, null, null, null, null, null, null,
                null, null, null, null, 1, null, null);
        Activity a = Robolectric.buildActivity(AddOrEditCreditRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddOrEditCreditRemindActivity.class)
                        .putExtra("cardId", 0L).putExtra("cardVo", bank)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        assertTrue(shownTexts(root).contains("招商银行"));

        ComposeNodesKt.typeIntoFields(root, "李四", "8765", "6", "24", "30000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ComposeNodesKt.clickText(root, "保存"));
        String cards = "";
        for (int i = 0; i < 100 && !(cards.contains("8765") && a.isFinishing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            cards = ServerCards.list();
        }
        assertTrue(cards, cards.contains("8765") && cards.contains("李四") && cards.contains("30000"));
        assertTrue(a.isFinishing());
    }
}
