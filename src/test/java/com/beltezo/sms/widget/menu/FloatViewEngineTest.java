package com.beltezo.sms.widget.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.widget.menu.swichable.SwitchFloatView;
import com.fenritra.base.router.provider.MainProvider;
import com.ixterio.billimport.login.model.BillImportResult;
import com.ixterio.billimport.login.model.ConvergeLoginParam;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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

    /** J12: a bill import from login shows the float ball over home with its progress; it goes once the import ends. */
    @Test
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

        // The ball is closed 2 s after the import ends (a timer thread), then removed on the main thread.
        long until = System.currentTimeMillis() + 10000;
        while (FloatViewEngine.getInstance().getFloatLayout() != null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(FloatViewEngine.getInstance().getFloatLayout());
        assertNull(ball.getParent());
    }

    /** J12: with the overlay permission granted, the ball goes into an overlay window of the app instead of home's content. */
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
