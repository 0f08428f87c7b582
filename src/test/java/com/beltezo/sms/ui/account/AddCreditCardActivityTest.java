package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CardAccountItem;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCreditCardActivityTest {

    /**
     * J16: a card entered by hand (bank picked, last four digits, limit, bill and repay days, 本期应还) is saved
     * with the amount entered: its settings (本期应还) and the account list (总消费) show it. The home card
     * list's row of such a card: NewBillFragmentTest.
     */
    @Test
    public void cardAddedByHandKeepsItsAmountDue() throws Exception {
        Screens.hostServices();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        int billDay = Math.min(day.get(Calendar.DAY_OF_MONTH), 28);
        day.add(Calendar.DAY_OF_MONTH, 13);
        int repayDay = Math.min(day.get(Calendar.DAY_OF_MONTH), 28);
        addCard("招商银行", "5566", billDay, repayDay, "1200.00");

        // the card's settings (as AppRouter.openSecondAccountEdit opens them) and the account list show it
        long cardId = ProviderLocator.getAccountProvider().getCardAccountByBankNameAndLastDigitsOfCardNumber("招商银行", "5566", 0).getId();
        SecondAccountEditActivity settings = Robolectric.buildActivity(SecondAccountEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondAccountEditActivity.class).putExtra("cardAccountId", cardId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(settings, "card_settings_amount_due");
        assertEquals("1200.00", ((EditText) settings.findViewById(R.id.need_repay_et)).getText().toString());
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountManagementActivity.class)).setup().get();
        ListView list = accounts.findViewById(R.id.account_management_lv);
        for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Screenshots.save(accounts, "account_list_amount_due");
        String summary = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CardAccountItem item = (CardAccountItem) list.getAdapter().getItem(i);
            if (item.getHeaderTitle() == null && item.getId() == cardId) summary = item.getInfo();
        }
        assertEquals("总消费：￥1,200.00", summary);
    }

    private static void addCard(String bank, String lastDigits, int billDay, int repayDay, String amountDue) {
        AddCreditCardActivity activity = Robolectric.buildActivity(AddCreditCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("bankName", bank));
        ((EditText) activity.findViewById(R.id.bank_num_et)).setText(lastDigits);
        ((EditText) activity.findViewById(R.id.line_of_credit_et)).setText("30000");
        activity.findViewById(R.id.accountant_bill_date_ll).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extraKeyBillDay", billDay).putExtra("extraKeyBillDayType", 1));
        activity.findViewById(R.id.due_date_ll).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extraKeyRepaymentDay", repayDay).putExtra("extraKeyRepaymentDayType", 1));
        activity.findViewById(R.id.hide_arrows_tv).performClick();
        ((EditText) activity.findViewById(R.id.this_money_et)).setText(amountDue);
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());
        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
