package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CardAccountItem;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCreditCardActivityTest {

    /**
     * Cards entered by hand (bank picked, last four digits, limit, bill and repay days; 本期应还 left empty on
     * the first, filled on the others) are saved and the home card list shows them: three added while it shows
     * the first (reloaded by the first's settings 保存) are listed once each and counted in its 近7日待还; one deleted on its settings page, the next list shows the others; a card's
     * settings (本期应还) and the account list (总消费) show the amount entered. A row's amount due: NewBillFragmentTest.
     */
    @Test
    public void cardsAddedByHandShowTheirAmountDueOnTheHomeList() throws Exception {
        Screens.hostServices();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        int billDay = Math.min(day.get(Calendar.DAY_OF_MONTH), 28);
        day.add(Calendar.DAY_OF_MONTH, 8);
        int repayDay = Math.min(day.get(Calendar.DAY_OF_MONTH), 28);
        addCard("工商银行", "7788", billDay, repayDay, "");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        rowsOf(fragment, 1);
        // the card's settings saved (a new limit): the list reloads
        List<CardAccountDisplayVo> shown = fragment.cardList;
        long first = ProviderLocator.getAccountProvider().getCardAccountByBankNameAndLastDigitsOfCardNumber("工商银行", "7788", 0).getId();
        SecondAccountEditActivity firstCard = Robolectric.buildActivity(SecondAccountEditActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SecondAccountEditActivity.class).putExtra("cardAccountId", first)).setup().get();
        ((EditText) firstCard.findViewById(R.id.credit_limit_et)).setText("40000");
        Screens.tap(firstCard.findViewById(R.id.save_btn));
        for (int i = 0; i < 300 && fragment.cardList == shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // three cards added on the form while the list shows one: each is listed once, the due ones counted above it
        addCard("招商银行", "5566", billDay, repayDay, "1200.00");
        addCard("建设银行", "1122", billDay, repayDay, "300.00");
        addCard("农业银行", "3344", billDay, repayDay, "50.00");
        rowsOf(fragment, 4);
        Screenshots.save(home.get(), "home_cards_added_by_hand");
        List<String> listed = new ArrayList<>();
        for (CardAccountDisplayVo vo : fragment.cardList) listed.add(vo.getLastNum());
        Collections.sort(listed);
        assertEquals(Arrays.asList("1122", "3344", "5566", "7788"), listed);
        assertEquals("3笔", ((TextView) fragment.viewBinding.simpleRepayEntryView.findViewById(R.id.count_tv)).getText().toString());

        // a card deleted on its settings page; the next card list (read from the saved list first) is built again
        long deleted = ProviderLocator.getAccountProvider().getCardAccountByBankNameAndLastDigitsOfCardNumber("农业银行", "3344", 0).getId();
        SecondAccountEditActivity card = Robolectric.buildActivity(SecondAccountEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondAccountEditActivity.class).putExtra("cardAccountId", deleted)).setup().get();
        Screens.tap(card.findViewById(R.id.delete_btn));
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        Screens.tap(ok.get(0));
        for (int i = 0; i < 300 && fragment.cardList.size() > 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ActivityController<HomeActivity> next = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment nextList = new NewBillFragment();
        next.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, nextList).commitNow();
        assertEquals(3, rowsOf(nextList, 3).size());
        Screenshots.save(next.get(), "home_cards_after_delete");
        next.pause().stop().destroy();
        home.pause().stop().destroy();

        // the card's settings (as AppRouter.openSecondAccountEdit opens them) and the account list show it too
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

    /** The home card list's rows (bank name to amount) once it shows at least count of them. */
    private static Map<String, String> rowsOf(NewBillFragment fragment, int count) throws InterruptedException {
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < 300 && rows.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            RecyclerView rv = fragment.viewBinding.cardRecyclerView;
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView name = rv.getChildAt(c).findViewById(R.id.card_bank_name_tv);
                TextView money = rv.getChildAt(c).findViewById(R.id.card_repay_money_tv);
                if (name != null) rows.put(name.getText().toString(), money.getText().toString());
            }
            if (rows.size() < count) Thread.sleep(20);
        }
        return rows;
    }

    /** The form recreated (a rotation) is shown once, and the bank picked on it reaches the form shown. */
    @Test
    public void recreatedFormTakesThePickedBank() {
        ActivityController<AddCreditCardActivity> controller = Robolectric.buildActivity(AddCreditCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AddCreditCardActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddCreditCardFragment).count());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("bankName", "招商银行"));
        assertEquals("招商银行", ((TextView) activity.findViewById(R.id.bank_name_tv)).getText().toString());
        controller.pause().stop().destroy();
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
