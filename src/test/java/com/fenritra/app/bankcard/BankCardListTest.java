package com.fenritra.app.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.beltezo.sms.ui.account.SecondAccountEditActivity;
import com.fenritra.app.repay.ui.RepayBindCardActivity;
import com.fenritra.app.repay.ui.RepayChangePhoneActivity;
import com.fenritra.app.repay.ui.RepayUnBindCardActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ProviderLocator;
import unnamed.UserPreferences;

/**
 * The bank-card list (/repay/myDepositCard): the show-numbers icon reveals and hides the numbers on both tabs; a
 * debit card bound while the list is open joins the debit tab (masked, as the numbers are hidden),
 * and its row opens its settings (no 共享额度 row), where the phone row changes its phone (the row
 * shows the new one) and unbind closes them and takes the card off the list. A row tapped while the
 * numbers are hidden keeps its masked number when the list scrolls it away and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardListTest {

    @After
    public void clearUser() {
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void debitCardBoundWhileOpenShowsTogglesOpensAndChangesAtThePaymentService() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-debit-tab");
        ProviderLocator.getAccountProvider().addCreditCardAccount(null, "6225880137016789", "招商银行", "张三",
                new BigDecimal("10000"), 5, 1, 23, 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/repay/myDepositCard").navigation(host);
        BankCardListActivity list = (BankCardListActivity) startNext(BankCardListActivity.class);
        ViewPager pager = list.findViewById(R.id.bankCardViewPager);
        pager.setCurrentItem(1);
        waitFor(() -> numbers(pager).contains("**** **** **** 6789"));

        // bound through the bind-card page while the list is open
        ARouter.getInstance().build("/repay/creditCardBind").navigation(host);
        Activity bind = startNext(RepayBindCardActivity.class);
        text(bind, R.id.name_et, "王五");
        text(bind, R.id.idcard_num_et, "110101199003071234");
        text(bind, R.id.card_num_et, "6222023344556676");
        text(bind, R.id.phone_num_et, "13700137000");
        bind.findViewById(R.id.obtain_verify_code_btn).performClick();
        waitFor(() -> !bind.findViewById(R.id.obtain_verify_code_btn).isClickable());
        text(bind, R.id.verify_code_et, "123456");
        bind.findViewById(R.id.submit_btn).performClick();
        waitFor(bind::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        waitFor(() -> numbers(pager).contains("**** **** **** 6676"));

        list.findViewById(R.id.right_img).performClick(); // show the numbers
        waitFor(() -> numbers(pager).containsAll(List.of("6225 8801 3701 6789", "6222 0233 4455 6676")));
        Screenshots.save(list, "bank_cards_numbers_shown"); // a row's frame drawn shows its content
        Screenshots.save(list, "bank_cards_numbers_shown");
        list.findViewById(R.id.right_img).performClick(); // hide them again
        waitFor(() -> numbers(pager).contains("**** **** **** 6789") && numbers(pager).contains("**** **** **** 6676"));
        Screenshots.save(list, "bank_cards_numbers_hidden");
        Screenshots.save(list, "bank_cards_numbers_hidden");
        pager.setCurrentItem(0);
        Screenshots.save(list, "bank_cards_numbers_hidden_credit");
        Screenshots.save(list, "bank_cards_numbers_hidden_credit");
        pager.setCurrentItem(1);

        row(pager, "**** **** **** 6676").performClick();
        Activity settings = startNext(SecondAccountEditActivity.class);
        Screenshots.save(settings, "bank_cards_debit_settings");
        assertEquals(View.GONE, settings.findViewById(R.id.share_limit_ll).getVisibility());
        Screens.tap(settings.findViewById(R.id.phone_num_ll)); // change phone
        Activity phone = startNext(RepayChangePhoneActivity.class);
        text(phone, R.id.phone_num_et, "13600136000");
        phone.findViewById(R.id.obtain_verify_code_btn).performClick();
        waitFor(() -> !phone.findViewById(R.id.obtain_verify_code_btn).isEnabled());
        text(phone, R.id.verify_code_et, "123456");
        phone.findViewById(R.id.submit_btn).performClick();
        waitFor(phone::isFinishing);
        assertEquals("13600136000", ((TextView) settings.findViewById(R.id.phone_num_tv)).getText().toString());

        settings.findViewById(R.id.delete_btn).performClick(); // unbind
        Activity unbind = startNext(RepayUnBindCardActivity.class);
        text(unbind, R.id.phone_num_et, "13600136000");
        unbind.findViewById(R.id.obtain_verify_code_btn).performClick();
        waitFor(() -> !unbind.findViewById(R.id.obtain_verify_code_btn).isEnabled());
        text(unbind, R.id.verify_code_et, "123456");
        unbind.findViewById(R.id.submit_btn).performClick();
        waitFor(unbind::isFinishing);
        waitFor(() -> settings.isFinishing() && !numbers(pager).contains("**** **** **** 6676"));
    }

    /** A row tapped while the numbers are hidden opens its card's settings; scrolled away and back, it still shows its masked number. */
    @Test
    public void rowTappedWhileHiddenStaysMaskedWhenScrolledBack() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-masked-tap");
        for (int i = 10; i < 22; i++) {
            ProviderLocator.getAccountProvider().addCreditCardAccount(null, "62258801370167" + i, "招商银行", "张三",
                    new BigDecimal("10000"), 5, 1, 23, 1);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/repay/myDepositCard").navigation(host);
        BankCardListActivity list = (BankCardListActivity) startNext(BankCardListActivity.class);
        ViewPager pager = list.findViewById(R.id.bankCardViewPager);
        waitFor(() -> !numbers(pager).isEmpty());
        RecyclerView credit = (RecyclerView) rows(pager).get(0).getParent();
        list.getWindow().getDecorView().requestLayout(); // the rows laid out in the window again
        Screenshots.save(list, "bank_cards_tapped_hidden"); // a row's frame drawn shows its content
        Screenshots.save(list, "bank_cards_tapped_hidden");
        View first = credit.getChildAt(0);
        String shown = ((TextView) first.findViewById(R.id.card_num_tv)).getText().toString();
        assertTrue(shown, shown.startsWith("**** **** **** "));

        Screens.tap(first.findViewById(R.id.root_rl));
        Activity settings = startNext(SecondAccountEditActivity.class);
        settings.finish();
        shadowOf(Looper.getMainLooper()).idle();

        credit.scrollBy(0, 5000); // the tapped row scrolls away, its view goes to the pool
        shadowOf(Looper.getMainLooper()).idle();
        credit.scrollBy(0, -5000); // and back: the row is bound again
        shadowOf(Looper.getMainLooper()).idle();
        List<String> numbers = numbers(pager);
        assertTrue(numbers.toString(), numbers.contains(shown));
        assertTrue(numbers.toString(), numbers.stream().allMatch(n -> n.startsWith("**** **** **** ")));
    }

    /** The numbers the rows of both tabs show. */
    private static List<String> numbers(ViewPager pager) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(pager)) {
            shown.add(((TextView) row.findViewById(R.id.card_num_tv)).getText().toString());
        }
        return shown;
    }

    private static View row(ViewPager pager, String number) {
        for (View row : rows(pager)) {
            if (number.contentEquals(((TextView) row.findViewById(R.id.card_num_tv)).getText())) {
                return row.findViewById(R.id.root_rl);
            }
        }
        throw new AssertionError("no row " + number);
    }

    private static List<View> rows(ViewPager pager) {
        List<View> all = new ArrayList<>();
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView rows = pager.getChildAt(p).findViewById(R.id.bankCardRecyclerView);
            if (rows == null) continue;
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                all.add(rows.getChildAt(i));
            }
        }
        return all;
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Builds the next activity the app started (routes resolve off the main thread, then start on it). */
    private static Activity startNext(Class<? extends Activity> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
