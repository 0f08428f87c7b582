package com.beltezo.sms.ui.addbill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltezo.sms.Screens;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AddOrEditLifeRemindActivityTest {

    @After
    public void removeCard() throws Exception {
        ServerCards.remove("宽带费");
    }

    /** A life bill reminder (name, amount, due date, monthly cycle) is saved to the server and the form closes. */
    @Test
    public void lifeBillIsSavedAndCloses() throws Exception {
        Screens.hostServices();
        Activity a = Robolectric.buildActivity(AddOrEditLifeRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddOrEditLifeRemindActivity.class).putExtra("billType", 6)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        ComposeNodesKt.typeIntoFields(root, "宽带费", "199");
        assertTrue(ComposeNodesKt.clickText(root, "请选择还款日"));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 25);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ComposeNodesKt.clickText(root, "请选择提醒周期"));
        boolean picked = false;
        for (int i = 0; i < 100 && !picked; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            picked = ShadowDialog.getLatestDialog() != date
                    && ComposeNodesKt.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每月");
        }
        assertTrue(picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ComposeNodesKt.clickText(root, "保存"));
        String cards = "";
        for (int i = 0; i < 100 && !(cards.contains("宽带费") && a.isFinishing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            cards = ServerCards.list();
        }
        assertTrue(cards, cards.contains("宽带费") && cards.contains("2026-12-25") && cards.contains("\"remindType\":3"));
        assertTrue(a.isFinishing());
    }
}
