package com.ixterio.billimport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardmanagement.CardManagementActivity;
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.fragment.CalendarTestContentKt;
import com.beltezo.sms.ui.main.fragment.CalendarVM;
import com.fenritra.usercenter.UserCenterTest;
import com.ixterio.billimport.login.secondverify.EbankLoginInfoDialogLoginActivity;
import com.ixterio.billimport.login.vo.EbankLoginInfoVo;
import com.ixterio.billimport.login.service.CoreImportService;
import com.ixterio.billimport.ui.main.ImportMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import unnamed.BankDataHelper;
import unnamed.BillImportFacade;
import unnamed.CardImportProgressService;
import unnamed.UserPreferences;

/**
 * An online-bank or mailbox login typed on its login screen (its form from the bank list the
 * server gave the app at its start) runs the import service against the server, and the card the
 * login brought is in the app's card list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EbankImportTest {

    /**
     * Signed in, an online-bank login and a bill-mailbox login, each typed on its login form, show
     * the import's progress page, then its result page; both cards are in card management and on
     * the calendar tab.
     */
    @Test
    public void signedInBankAndMailboxImportsShowTheirEndAndCards() throws Exception {
        UserCenterTest.smsLogin("13800138049");
        for (int i = 0; i < 100 && BankDataHelper.INSTANCE.getBankNames().isEmpty(); i++) {
            if (i == 20) BillImportFacade.initBackgroundTasks(); // the start's load ran before the server was up: again
            Thread.sleep(50);
        }
        assertTrue(!BankDataHelper.INSTANCE.getBankNames().isEmpty());
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        ImportLoginActivity.Companion.launchBankImport(caller.get(), "CMB", false, false, 0);
        importThroughLoginForm(shadowOf(caller.get()).getNextStartedActivity(), "6225751234567893", "ebank");
        ImportLoginActivity.Companion.launchEmailImport(caller.get(), 0);
        importThroughLoginForm(shadowOf(caller.get()).getNextStartedActivity(), "bill1234@example.com", "mailbox");

        ActivityController<CardManagementActivity> cards = Robolectric.buildActivity(CardManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardManagementActivity.class)).setup();
        // the page drawn again once its cards came: Compose redraws a page on a frame clock that an earlier
        // test in this JVM can leave stopped, while a new page draws its view model's cards at once
        CardManagementVM page = new ViewModelProvider(cards.get()).get(CardManagementVM.class);
        waitFor(() -> !page.getUiState().getValue().getLoading());
        cards.recreate();
        View root = cards.get().getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("招商银行(7893)", "招商银行(1234)")));
        Screenshots.save(cards.get(), "ebank_import_card_list");
        cards.pause().stop().destroy();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        ViewPager2 pager = home.get().findViewById(R.id.viewPager);
        Fragment tab = home.get().getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0));
        CalendarVM vm = new ViewModelProvider(tab).get(CalendarVM.class);
        waitFor(() -> vm.getDayBillMap().values().stream().flatMap(day -> day.getItems().stream())
                .map(item -> item.getCard().getHouseHolder()).collect(Collectors.toSet())
                .containsAll(List.of("6225751234567893", "bill1234@example.com")));
        Screenshots.save(home.get(), "ebank_import_calendar_tab");
        home.pause().stop().destroy();
        UserPreferences.prefsEditor.clear().commit();
    }

    /**
     * A bank login that imported is kept for the later refreshes (the calendar's 刷新, a card's 自动更新):
     * its password is not kept as typed, and the kept login read back logs in with the typed password.
     */
    @Test
    public void keptBankLoginHoldsItsPasswordEncrypted() throws Exception {
        UserCenterTest.smsLogin("13800138051");
        for (int i = 0; i < 100 && BankDataHelper.INSTANCE.getBankNames().isEmpty(); i++) {
            if (i == 20) BillImportFacade.initBackgroundTasks(); // the start's load ran before the server was up: again
            Thread.sleep(50);
        }
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        ImportLoginActivity.Companion.launchBankImport(caller.get(), "CMB", false, false, 0);
        importThroughLoginForm(shadowOf(caller.get()).getNextStartedActivity(), "6225751234565555", "kept_ebank");

        String kept = CardImportProgressService.INSTANCE.getSourceStore().getString("6225751234565555CMB", "");
        assertTrue(kept.contains("6225751234565555"));
        assertFalse(kept.contains("secret"));
        EbankLoginInfoVo login = (EbankLoginInfoVo) CardImportProgressService.INSTANCE.getAllLoginInfos().stream()
                .filter(info -> info instanceof EbankLoginInfoVo
                        && "6225751234565555".equals(((EbankLoginInfoVo) info).getLogon().getLoginName()))
                .findFirst().get();
        assertEquals("secret", login.getLogon().getPwd());
        UserPreferences.prefsEditor.clear().commit();
    }

    /** Types the account and a password on the login form the intent opens, starts the import and follows it to its result page. */
    private static void importThroughLoginForm(Intent form, String account, String name) throws Exception {
        ActivityController<ImportLoginActivity> login = Robolectric.buildActivity(ImportLoginActivity.class, form).setup();
        ServiceController<CoreImportService> service = startImport(login.get(), account, "secret", name);
        // logged in: the login page gives way to the import's progress page
        Intent progress = nextStartedActivity(login.get());
        assertEquals(ImportProgressActivity.class.getName(), progress.getComponent().getClassName());
        waitFor(() -> login.get().isFinishing()); // it goes back on the import's thread, after starting the progress page
        ActivityController<ImportProgressActivity> progressPage = Robolectric.buildActivity(ImportProgressActivity.class, progress).setup();
        Screenshots.save(progressPage.get(), name + "_import_progress");
        // the import's end: its result page
        Intent end = nextStartedActivity(progressPage.get());
        assertEquals(ImportResultActivity.class.getName(), end.getComponent().getClassName());
        ActivityController<ImportResultActivity> result = Robolectric.buildActivity(ImportResultActivity.class, end).setup();
        assertEquals("导入成功", ((TextView) result.get().findViewById(R.id.resultTitleTv)).getText().toString());
        assertEquals("成功导入1份账单", ((TextView) result.get().findViewById(R.id.resultDescTv)).getText().toString());
        Screenshots.save(result.get(), name + "_import_result");
        waitFor(() -> !CoreImportService.Companion.isRunning());
        service.destroy();
        result.pause().stop().destroy();
        progressPage.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    /** Types the account and the password on a login page and starts the import: the import service it started, running. */
    private static ServiceController<CoreImportService> startImport(Activity login, String account, String password, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<EditText> fields = new ArrayList<>();
        collect(login.getWindow().getDecorView(), EditText.class, fields);
        assertEquals(2, fields.size()); // the login entry: account and password
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        Screenshots.save(login, name + "_login_form");
        assertMasked(fields.get(1));
        List<CheckBox> boxes = new ArrayList<>();
        collect(login.getWindow().getDecorView(), CheckBox.class, boxes);
        for (CheckBox box : boxes) box.setChecked(true);
        login.findViewById(R.id.startImportBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoreImportService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(CoreImportService.class, started).create().startCommand(0, 1);
    }

    /**
     * A bank login the bank refuses (a wrong password: 1102) opens the second-step form with
     * the account and password again; the password left empty is asked for by its name.
     */
    @Test
    public void refusedBankLoginAsksForThePasswordAgain() throws Exception {
        Screens.hostServices();
        for (int i = 0; i < 100 && BankDataHelper.INSTANCE.getBankNames().isEmpty(); i++) {
            if (i == 20) BillImportFacade.initBackgroundTasks(); // the start's load ran before the server was up: again
            Thread.sleep(50);
        }
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        ImportLoginActivity.Companion.launchBankImport(caller.get(), "CMB", false, false, 0);
        ActivityController<ImportLoginActivity> login = Robolectric.buildActivity(ImportLoginActivity.class,
                shadowOf(caller.get()).getNextStartedActivity()).setup();
        ServiceController<CoreImportService> service = startImport(login.get(), "6225751234560001", AppServer.WRONG_PASSWORD, "refused");
        Intent second = nextStartedActivity(login.get());
        assertEquals(EbankLoginInfoDialogLoginActivity.class.getName(), second.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(EbankLoginInfoDialogLoginActivity.class, second).setup().get();
        List<EditText> fields = new ArrayList<>();
        collect(form.getWindow().getDecorView(), EditText.class, fields);
        Screenshots.save(form, "refused_second_step");
        assertMasked(fields.get(1));
        fields.get(1).setText("");
        Screens.tap(form.findViewById(R.id.confirmBtn));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        Screens.tap(form.findViewById(R.id.cancelBtn));
        waitFor(() -> form.isFinishing() && !CoreImportService.Companion.isRunning());
        service.destroy();
    }

    /** A password field draws a dot for each character typed, not the password. */
    private static void assertMasked(EditText password) {
        assertTrue(password.getLayout().getText().toString().matches("\u2022+"));
    }

    private static Intent nextStartedActivity(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A bank tapped in the import centre (the server's catalogue, its names read whole) opens that bank's login. */
    @Test
    public void bankTappedInTheImportCentreOpensItsLogin() throws Exception {
        Screens.hostServices();
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(BillImportFacade.openImportMain(caller.get()));
        ActivityController<ImportMainActivity> centre = Robolectric.buildActivity(ImportMainActivity.class,
                shadowOf(caller.get()).getNextStartedActivity()).setup();
        View root = centre.get().getWindow().getDecorView();
        List<TextView> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            collect(root, TextView.class, shown);
            return shown.stream().anyMatch(t -> "建设银行".contentEquals(t.getText()));
        });
        TextView name = shown.stream().filter(t -> "建设银行".contentEquals(t.getText())).findFirst().get();
        // The bank's name reads whole in its grid cell, over its icon (a placeholder: the catalogue gives no picture)
        Screenshots.save(centre.get(), "import_centre");
        Rect seen = new Rect();
        assertTrue(name.getGlobalVisibleRect(seen));
        assertEquals(name.getHeight(), seen.height());
        ImageView icon = ((View) name.getParent()).findViewById(R.id.icon_iv);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        assertEquals(255, Color.alpha(drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)));
        View item = name;
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ImportLoginActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("CCB", opened[0].getStringExtra("extra_bank_code"));
        centre.destroy();
    }

    private static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return CalendarTestContentKt.shownTexts(root);
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
