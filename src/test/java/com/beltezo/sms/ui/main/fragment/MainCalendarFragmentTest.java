package com.beltezo.sms.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;

import com.fenritra.usercenter.ui.UserLoginActivity;
import com.fenritra.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ApiClient2;
import unnamed.CalendarBillItem;
import unnamed.CardDimensKt;
import unnamed.DateUtils;
import unnamed.HostConfig;
import unnamed.LoginChecker;
import unnamed.DayColor;
import unnamed.ProviderLocator;
import unnamed.UserCenterHelper;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h720dp") // room for the day's list under the month
public class MainCalendarFragmentTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        UserPreferences.prefsEditor.clear().commit();
    }

    /** Signs the phone in on the app's login screen with the SMS code the server sent it. */
    public static void signIn(String phone) throws Exception {
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        SmsLoginOrMobileRegisterFragment sms = login.get().smsFragment;
        sms.accountInput.setText(phone);
        sms.obtainCodeBtn.performClick();
        for (int i = 0; i < 250 && sms.verifyStep != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String inbox = ApiClient2.getInstance().get(HostConfig.server() + "usercenter/v1/sms/inbox",
                Collections.singletonMap("phone", phone));
        sms.verifyCodeInput.setText(new JSONObject(inbox).getJSONObject("data").getString("code"));
        sms.protocolCheckBox.setChecked(true);
        sms.nextBtn.performClick();
        for (int i = 0; i < 250 && !(LoginChecker.isLoggedIn() && LoginChecker.getToken().length() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        login.pause().destroy();
    }

    /**
     * For a signed-in user, the home page's calendar tab sends the phone's credit card (repay
     * day today, 150.50 owed) to the server once and reloads: its month lists today with the
     * card's bill left to repay, and the 7-day repay total counts it. Signed out, it shows a
     * guest's data only.
     */
    @Test
    public void calendarTabShowsTheDatabaseCardsRepayDay() throws Exception {
        Screens.hostServices();
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        Calendar bill = Calendar.getInstance();
        bill.setTimeInMillis(today - TimeUnit.DAYS.toMillis(20));
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(today);
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6225880000003579", "招商银行", "",
                new BigDecimal("50000"), bill.get(Calendar.DAY_OF_MONTH), 1, due.get(Calendar.DAY_OF_MONTH), 1,
                new BigDecimal("150.50"));
        signIn("13800138050");

        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = controller.get().findViewById(R.id.viewPager);
        Fragment tab = controller.get().getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0));
        assertTrue(String.valueOf(tab), tab instanceof MainCalendarFragment);
        // the tab's view model, whose state its calendar and Compose header and list draw
        CalendarVM vm = new ViewModelProvider(tab).get(CalendarVM.class);
        for (int i = 0; i < 300 && !(vm.getDayBillMap().get(today) != null
                && vm.getDayBillMap().get(today).getRepayInfo() != null
                && "未还150.50".equals(vm.getDayBillMap().get(today).getRepayInfo().getRepayText())
                && vm.getUiState().getValue().getSevenDayRepay() != null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the server may keep other tests' cards too: the total is at least this card's bill
        assertTrue(new BigDecimal("150.50").compareTo(vm.getUiState().getValue().getSevenDayRepay()) <= 0);
        CalendarBillItem day = vm.getDayBillMap().get(today);
        assertEquals("未还150.50", day.getRepayInfo().getRepayText());
        assertEquals("招商银行", day.getItems().get(0).getCard().getShowBillName());
        assertTrue(vm.getUiState().getValue().getBillGroupList().contains(day));

        // the day's scheme (the calendar marks the day with it): the repay day's colours
        assertEquals(DayColor.REPAY_DAY_COLOR, day.getScheme().getColor());
        Screenshots.save(controller.get(), "calendar_tab_repay_day");
        // the header's 7-day total shows in the gap above the calendar
        Float total = CalendarTestContentKt.textBottom(tab.requireView(), CardDimensKt.toMoneyString(vm.getUiState().getValue().getSevenDayRepay()));
        int[] calendarAt = new int[2];
        tab.requireView().findViewById(R.id.calendarLayout).getLocationInWindow(calendarAt);
        assertTrue(total + " over " + calendarAt[1], total != null && total <= calendarAt[1]);

        // a finger on another day of the month picks it
        View calendar = tab.requireView().findViewById(R.id.calendarView);
        Calendar first = (Calendar) due.clone();
        first.set(Calendar.DAY_OF_MONTH, due.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, cell = lead + first.get(Calendar.DAY_OF_MONTH) - 1;
        int rows = (lead + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        int[] at = new int[2];
        calendar.getLocationInWindow(at);
        Screens.tapAt(calendar.getRootView(), at[0] + (cell % 7 + 0.5f) * calendar.getWidth() / 7,
                at[1] + (cell / 7 + 0.5f) * calendar.getHeight() / rows);
        assertEquals(DateUtils.getDayStart(first.getTimeInMillis()), vm.getUiState().getValue().getCalendarSelectTime());

        // a finger on 还款 of the day's bill opens the home screen's repay sheet over the tabs: its repay day as a date
        androidx.compose.ui.geometry.Rect repay = CalendarTestContentKt.textBounds(tab.requireView(), "还款");
        Screens.tapAt(calendar.getRootView(), (repay.getLeft() + repay.getRight()) / 2, (repay.getTop() + repay.getBottom()) / 2);
        String sheetDue = "还款日 " + DateUtils.formatDate(new java.util.Date(today), "M月d日");
        java.util.List<String> shown = Collections.emptyList();
        for (int i = 0; i < 100 && !shown.contains(sheetDue); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = CalendarTestContentKt.shownTexts(controller.get().getWindow().getDecorView());
            Thread.sleep(20);
        }
        assertTrue(shown.toString(), shown.contains(sheetDue));
        Screenshots.save(controller.get(), "calendar_repay_sheet");

        // the network comes back (the connectivity broadcast): the tab reloads its month, with the
        // card the user's other phone added meanwhile
        BigDecimal expected = vm.getUiState().getValue().getSevenDayRepay().add(new BigDecimal("5000"));
        CalendarTestContentKt.keepCardOnServer("建设银行", new BigDecimal("5000"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 300 && expected.compareTo(vm.getUiState().getValue().getSevenDayRepay()) != 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, expected.compareTo(vm.getUiState().getValue().getSevenDayRepay()));

        // signed out, the tab loads a guest's data only: no bills (the list offers the recommended
        // bills) and no loan card, though the server still keeps the card
        UserCenterHelper.logout();
        for (int i = 0; i < 100 && !(vm.getDayBillMap().isEmpty() && vm.getUiState().getValue().getLoading()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(LoginChecker.isLoggedIn());
        assertTrue(vm.getDayBillMap().isEmpty());
        assertTrue(vm.getUiState().getValue().getLoading());
        assertTrue(vm.getUiState().getValue().getBillGroupList().isEmpty());
        assertNull(vm.getUiState().getValue().getSevenDayRepay());
        assertNull(vm.getUiState().getValue().getLoanCardData());
    }
}
