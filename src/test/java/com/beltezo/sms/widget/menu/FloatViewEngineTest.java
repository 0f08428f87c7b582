package com.beltezo.sms.widget.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.widget.menu.swichable.SwitchFloatView;
import com.fenritra.base.router.provider.MainProvider;
import com.ixterio.billimport.login.model.BillImportResult;
import com.ixterio.billimport.login.model.ConvergeLoginParam;
import com.ixterio.billimport.login.service.CoreImportService;
import com.ixterio.billimport.ui.ImportLoginActivity;
import com.ixterio.billimport.ui.ImportProgressActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.BankDataHelper;
import unnamed.BillImportFacade;
import unnamed.ProviderLocator;
import unnamed.RefreshEngine;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class FloatViewEngineTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        FloatViewEngine.getInstance().release();
        RefreshEngine.INSTANCE.setEnabled(false);
        ShadowChoreographer.setPaused(false);
        if (controller != null) controller.pause().stop().destroy();
        UserPreferences.prefsEditor.clear().commit();
        ShadowSettings.setCanDrawOverlays(false);
    }

    private HomeActivity startHome() {
        Screens.hostServices();
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A bill import from login shows the float ball over home with its progress; it goes once the import ends. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void importShowsProgressBallUntilFinished() throws Exception {
        HomeActivity home = startHome();

        // What the bill import library tells the main provider while it imports.
        MainProvider provider = ProviderLocator.getMainProvider();
        provider.isImportFromLogin(true);
        provider.onCardProgressChange("bank-login", "正在登录");
        shadowOf(Looper.getMainLooper()).idle();
        FloatViewLayout ball = FloatViewEngine.getInstance().getFloatLayout();
        assertNotNull(ball);
        assertSame(home.findViewById(android.R.id.content), ball.getParent());

        provider.onCardProgressChange("bank-login", "正在获取银行卡信息");
        shadowOf(Looper.getMainLooper()).idle();
        SwitchFloatView floatView = ball.getFloatView();
        TextView progress = floatView.findViewById(R.id.progress_tv);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("60%", progress.getText().toString());

        BillImportResult result = new BillImportResult(true, "");
        result.setJdAccountNameList(Collections.singletonList("card"));
        provider.onImportFinished(true, "导入成功", result, new ConvergeLoginParam());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成功导入1张信用卡", floatView.getRefreshSwitchTextView().getText().toString());
        com.beltezo.sms.Screenshots.save(home, "float_ball_end");
        TextView message = (TextView) floatView.getRefreshSwitchTextView().getCurrentView();
        assertTrue(message.getPaint().measureText("成功导入1张信用卡") <= message.getWidth()); // not cut

        // The ball is closed 2 s after the import ends (a timer thread), then removed on the main thread.
        long until = System.currentTimeMillis() + 10000;
        while (FloatViewEngine.getInstance().getFloatLayout() != null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(FloatViewEngine.getInstance().getFloatLayout());
        assertNull(ball.getParent());
    }

    /**
     * A bank import left on its progress page for home (back) ends with the ball telling the
     * cards the import brought.
     */
    @Test
    public void importLeftForHomeEndsWithTheCardsItBrought() throws Exception {
        HomeActivity home = startHome();
        for (int i = 0; i < 100 && BankDataHelper.INSTANCE.getBankNames().isEmpty(); i++) {
            if (i == 20) BillImportFacade.initBackgroundTasks(); // the start's load ran before the server was up: again
            Thread.sleep(50);
        }
        ImportLoginActivity.Companion.launchBankImport(home, "ICBC", false, false, 0);
        ImportLoginActivity login = Robolectric.buildActivity(ImportLoginActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> fields = new ArrayList<>();
        collect(login.getWindow().getDecorView(), fields);
        fields.removeIf(v -> !(v instanceof EditText || v instanceof CheckBox));
        ((EditText) fields.get(0)).setText("6222021234560001");
        ((EditText) fields.get(1)).setText("secret");
        fields.forEach(v -> { if (v instanceof CheckBox) ((CheckBox) v).setChecked(true); });
        ShadowChoreographer.setPaused(true); // no frames while the import runs: home's import spinner turns without end
        login.findViewById(R.id.startImportBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(CoreImportService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

        Intent[] progress = new Intent[1];
        waitUntil(() -> progress[0] != null || (progress[0] = shadowOf(login).getNextStartedActivity()) != null);
        ActivityController<ImportProgressActivity> progressPage = Robolectric.buildActivity(ImportProgressActivity.class, progress[0]).setup();
        progressPage.get().onBackPressed(); // the user leaves it for home
        progressPage.pause().stop().destroy();
        controller.pause().resume();
        String[] ballText = new String[1];
        waitUntil(() -> "成功导入1张信用卡".equals(ballText[0] = FloatViewEngine.getInstance().getFloatLayout() == null ? ballText[0]
                : String.valueOf(FloatViewEngine.getInstance().getFloatLayout().getFloatView().getRefreshSwitchTextView().getText())));
        assertEquals("成功导入1张信用卡", ballText[0]);
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Runs the main thread's tasks and frames (the choreographer paused: 20 ms of frames a round) until done. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** With the overlay permission granted, the ball goes into an overlay window of the app instead of home's content. */
    @Test
    public void overlayPermissionPutsBallInOverlayWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = startHome();
        MainProvider provider = ProviderLocator.getMainProvider();
        provider.isImportFromLogin(true);
        provider.onCardProgressChange("bank-login", "正在登录");
        shadowOf(Looper.getMainLooper()).idle();

        FloatViewLayout ball = FloatViewEngine.getInstance().getFloatLayout();
        assertNotNull(ball);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(ball));
        assertNull(home.findViewById(android.R.id.content).findViewById(R.id.progress_tv));
    }
}
