package com.beltezo.sms.ui.addbill;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.beltezo.core.web.api.model.response.NewCardVo;
import com.beltezo.sms.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AddOrEditLoanRemindActivityTest {

    @After
    public void removeCards() throws Exception {
        ServerCards.remove("幸福小区");
        ServerCards.remove("雅阁");
    }

    /** A house loan reminder (billType 2) filled in, with repay method, day and cycle picked, is saved to the server and the form closes. */
    @Test
    public void houseLoanIsSavedAndCloses() throws Exception {
        Screens.hostServices();
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), AddOrEditLoanRemindActivity.class).putExtra("billType", 2));
        View root = a.getWindow().getDecorView();
        pick(root, "请选择还款方式", "等额本息");
        ComposeNodesKt.typeIntoFields(root, "幸福小区", "1200000", "6000", "360", "12");
        assertTrue(ComposeNodesKt.clickText(root, "请选择还款日"));
        DatePicker date = null;
        for (int i = 0; i < 100 && date == null; i++) {
            idle();
            date = find(root);
        }
        assertNotNull(date);
        date.updateDate(2026, 11, 25);
        assertTrue(ComposeNodesKt.clickText(root, "关闭"));
        pick(root, "请选择还款周期", "每月");

        String cards = save(a, root, "幸福小区");
        assertTrue(cards, cards.contains("\"loanType\":2") && cards.contains("1200000") && cards.contains("\"repayMethod\":1")
                && cards.contains("\"totalPeriods\":360") && cards.contains("\"repaidPeriods\":12")
                && cards.contains("\"repayDay\":\"2026-12-25\"") && cards.contains("\"repayCycle\":3"));
    }

    /** A car loan opened for editing (cardId, cardVo) keeps what its card holds and is saved under its id. */
    @Test
    public void editedCarLoanIsSavedUnderItsId() throws Exception {
        Screens.hostServices();
        NewCardVo car = ServerCards.add("{\"cardType\":2,\"loanCardReqVo\":{\"loanType\":3,\"name\":\"雅阁\",\"loanAmount\":150000,"
                + "\"totalPeriods\":36,\"repaidPeriods\":10,\"repayCycle\":3}}", "雅阁");
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), AddOrEditLoanRemindActivity.class)
                .putExtra("billType", 3).putExtra("cardId", Long.parseLong(car.getCardId())).putExtra("cardVo", car));
        View root = a.getWindow().getDecorView();
        pick(root, "请选择还款方式", "等额本金");
        ComposeNodesKt.typeIntoFields(root, "雅阁", "150000", "4500");

        String cards = save(a, root, "雅阁");
        assertTrue(cards, cards.contains("\"cardId\":\"" + car.getCardId() + "\"") && cards.contains("\"loanType\":3")
                && cards.contains("\"periodRepayAmount\":4500") && cards.contains("\"totalPeriods\":36")
                && cards.contains("\"repaidPeriods\":10") && cards.contains("\"repayCycle\":3"));
    }

    private static Activity start(Intent intent) {
        Activity a = Robolectric.buildActivity(AddOrEditLoanRemindActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Opens a picker row's sheet and taps the choice once the sheet shows it. */
    private static void pick(View root, String row, String choice) throws Exception {
        assertTrue(ComposeNodesKt.clickText(root, row));
        boolean picked = false;
        for (int i = 0; i < 100 && !picked; i++) {
            idle();
            Thread.sleep(20);
            picked = ComposeNodesKt.clickText(root, choice);
        }
        assertTrue(choice, picked);
        idle();
    }

    /** Taps 保存 and waits until the server keeps the card marked so and the form has closed. */
    private static String save(Activity a, View root, String mark) throws Exception {
        idle();
        assertTrue(ComposeNodesKt.clickText(root, "保存"));
        String cards = "";
        for (int i = 0; i < 100 && !(cards.contains(mark) && a.isFinishing()); i++) {
            idle();
            Thread.sleep(30);
            cards = ServerCards.list();
        }
        assertTrue(a.isFinishing());
        return cards;
    }

    private static DatePicker find(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
