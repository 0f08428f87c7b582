package com.fenritra.app.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.fenritra.app.bankcard.BankCardListActivity;
import com.fenritra.app.repay.ui.RepayAddCreditCardActivity;
import com.fenritra.app.repay.ui.RepayBindCardActivity;
import com.fenritra.app.repay.ui.RepayCreditCardActivity;
import com.fenritra.app.repay.ui.RepayCreditCardListActivity;
import com.fenritra.app.repay.ui.RepayResultNotifyActivity;
import com.fenritra.base.router.provider.RepayModuleProvider;
import com.fenritra.usercenter.ui.UserLoginActivity;
import com.fenritra.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ApiClient2;
import unnamed.AppRouter;
import unnamed.HostConfig;
import unnamed.ProviderLocator;
import unnamed.ResourceIds;
import unnamed.UserPreferences;

/**
 * The repay pages' own ways in: the app's /app/... paths, rewritten to the repay group by the path
 * replace service that ARouter asks, and the bank found from the card number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepayEntriesTest {

    @After
    public void clearUser() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        UserPreferences.prefsEditor.clear().commit();
    }

    /** The cards to repay list both cards; a card opens its detail, the add row opens bind card. */
    @Test
    public void cardsToRepayOpenCardDetailAndBindCard() throws Exception {
        smsLogin("13800138010");
        long first = addCard("2468", "招商银行", "张三");
        addCard("1357", "建设银行", "李四");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("https://t.app.example/creditCardRepaymentFromMyWallet")).navigation(host);
        RepayCreditCardListActivity list = (RepayCreditCardListActivity) startNext(RepayCreditCardListActivity.class);
        RecyclerView rows = list.findViewById(R.id.listView);
        waitFor(() -> laidOut(rows) == 4);
        Screenshots.save(list, "repay_cards_to_repay"); // a row's frame drawn shows its content
        Screenshots.save(list, "repay_cards_to_repay");
        View cmb = null;
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i).findViewById(R.id.root_rl);
            assertTrue(row.isShown());
            if ("招商银行".contentEquals(((TextView) row.findViewById(R.id.bank_name_tv)).getText())) cmb = row;
        }
        assertTrue(cmb != null);

        cmb.performClick();
        Intent detail = next();
        assertEquals(CardAccountViewPagerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getLongExtra("keyCardAccountId", 0));

        rows.getChildAt(2).performClick(); // the add-card row: auth asked, then bind card
        Intent bind = next();
        assertEquals(RepayBindCardActivity.class.getName(), bind.getComponent().getClassName());
    }

    /**
     * The repay module's provider, found by its route (/repayProvider/repayModule): for a
     * signed-in user with no debit card bound, repaying a card opens bind card for that card.
     */
    @Test
    public void repayProviderSendsAUserWithoutDebitCardToBindCard() throws Exception {
        smsLogin("13800138011");
        long card = addCard("2468", "招商银行", "张三");
        RepayModuleProvider provider = (RepayModuleProvider) ARouter.getInstance().build("/repayProvider/repayModule").navigation();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        provider.bindCardOrNavRepayInfo(host, card);
        Intent bind = next();
        assertEquals(RepayBindCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(card, bind.getLongExtra("_cardAccountId", 0));
        assertTrue(host.isFinishing());
    }

    /** The bank-card list's credit tab shows a hand-added card; completing its number opens card info. */
    @Test
    public void bankCardListShowsTheCreditCardAndOpensCardInfo() throws Exception {
        Screens.hostServices();
        addCard("2468", "招商银行", "张三");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openMyDepositCard(host);
        BankCardListActivity cards = (BankCardListActivity) startNext(BankCardListActivity.class);
        ViewPager pager = cards.findViewById(R.id.bankCardViewPager);
        RecyclerView rows = pager.getChildAt(0).findViewById(R.id.bankCardRecyclerView);
        waitFor(() -> rows.isShown() && laidOut(rows) == 1);
        Screenshots.save(cards, "repay_bank_cards_credit"); // a row's frame drawn shows its content
        Screenshots.save(cards, "repay_bank_cards_credit");
        assertTrue(rows.getChildAt(0).findViewById(ResourceIds.root_rl).isShown());
        assertEquals("招商银行", ((TextView) rows.getChildAt(0).findViewById(ResourceIds.bank_name_tv)).getText().toString());

        TextView complete = rows.getChildAt(0).findViewById(ResourceIds.function_tv);
        assertEquals("补全卡号", complete.getText().toString());
        complete.performClick();
        Intent info = next();
        assertEquals(RepayCreditCardActivity.class.getName(), info.getComponent().getClassName());
    }

    /** Adding a card to repay names its bank from the number's first digits and lets it be submitted. */
    @Test
    public void addCardToRepayFindsTheBankByNumber() throws Exception {
        smsLogin("13800138012"); // the route asks for a signed-in user
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("https://t.app.example/repayAddCreditCard")).navigation(host);
        RepayAddCreditCardActivity add = (RepayAddCreditCardActivity) startNext(RepayAddCreditCardActivity.class);
        View submit = add.findViewById(ResourceIds.submit_btn);
        assertTrue(!submit.isEnabled());
        ((EditText) add.findViewById(ResourceIds.card_num_et)).setText("6225751234567893");
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(add, "repay_add_card_bank_by_bin");
        assertEquals("招商银行", ((TextView) add.findViewById(ResourceIds.bank_name_tv)).getText().toString());
        assertTrue(submit.isEnabled());
    }

    /**
     * The repay result page as far as it is reached (the payment stand-in refuses every
     * payment, so a repay never gets there): opened as BaseRepayActivity opens it after a paid
     * repay, it shows the amount paid and the fee.
     */
    @Test
    public void repayResultShowsTheAmountPaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RepayResultNotifyActivity.Companion.start(host, 1, "1200", "", "2.5", "");
        RepayResultNotifyActivity result = (RepayResultNotifyActivity) startNext(RepayResultNotifyActivity.class);
        Screenshots.save(result, "repay_result");
        assertEquals("1200.00", ((TextView) result.findViewById(R.id.repayment_money_tv)).getText().toString());
        assertEquals("2.50元", ((TextView) result.findViewById(R.id.repayment_fee_tv)).getText().toString());
    }

    private static long addCard(String last4, String bank, String holder) {
        return ProviderLocator.getAccountProvider().addCreditCardAccount(null, last4, bank, holder,
                new BigDecimal("10000"), 5, 1, 23, 1).second;
    }

    /** Logs in on the login screen with the SMS code the server sent to the phone. */
    private static void smsLogin(String phone) throws Exception {
        Screens.hostServices();
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        SmsLoginOrMobileRegisterFragment sms = screen.smsFragment;
        sms.accountInput.setText(phone);
        sms.obtainCodeBtn.performClick();
        waitFor(() -> sms.verifyStep == 2);
        String inbox = ApiClient2.getInstance().get(HostConfig.server() + "usercenter/v1/sms/inbox",
                Collections.singletonMap("phone", phone));
        sms.verifyCodeInput.setText(new JSONObject(inbox).getJSONObject("data").getString("code"));
        sms.protocolCheckBox.setChecked(true);
        sms.nextBtn.performClick();
        waitFor(() -> phone.equals(UserPreferences.getCurrentUserPhoneNo()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next activity the app started (routes resolve off the main thread, then start on it). */
    private static Intent next() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Activity startNext(Class<? extends Activity> expected) throws Exception {
        Intent intent = next();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static int laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.getChildCount();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
