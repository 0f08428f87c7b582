package com.beltezo.sms.ui.addbill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.addbill.vm.AddCreditRemindVM;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CardFormData;

@RunWith(RobolectricTestRunner.class)
public class AddCreditRemindVMTest {

    @After
    public void removeCard() throws Exception {
        ServerCards.remove("4321");
    }

    /** A credit card reminder saved through its form's VM is kept by the server and listed back. */
    @Test
    public void savedCreditCardIsListedByTheServer() throws Exception {
        Screens.hostServices();
        AddCreditRemindVM vm = new AddCreditRemindVM();
        vm.updateCardVo(false, c -> new CardFormData("张三", "4321", "CMB", "招商银行", 5, 23,
                new BigDecimal("20000"), null, null, null, null, null));
        vm.saveClick();
        String cards = "";
        for (int i = 0; i < 100 && !cards.contains("4321"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            cards = ServerCards.list();
        }
        assertTrue(cards, cards.contains("4321") && cards.contains("招商银行"));
    }
}
