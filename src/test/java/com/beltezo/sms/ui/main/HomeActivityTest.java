package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.fragment.MainCalendarFragment;
import com.beltezo.sms.ui.main.fragment.MineFragment;
import com.ixterio.billimport.login.model.ConvergeLoginParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.EventBus;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy(); // leaves the app's event bus
        UserPreferences.prefsEditor.clear().commit();
    }

    private HomeActivity startHome() {
        Screens.hostServices();
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** J04: /app/main shows the built-in footer tabs over their pages; a tap on a tab opens its page. */
    @Test
    public void footerTabsOpenTheirPages() {
        HomeActivity home = startHome();
        RecyclerView footer = home.findViewById(R.id.homeFooterRv);
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        assertEquals(2, footer.getChildCount());
        assertEquals("账单", ((TextView) footer.getChildAt(0).findViewById(R.id.mainPageFooterTabItemTv)).getText().toString());
        assertEquals("我的", ((TextView) footer.getChildAt(1).findViewById(R.id.mainPageFooterTabItemTv)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        Fragment bills = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0));
        assertTrue(String.valueOf(bills), bills instanceof MainCalendarFragment && bills.isResumed());

        Screens.tap(footer.getChildAt(1)); // a finger on 我的, through the window
        assertEquals(1, pager.getCurrentItem());
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(1));
        assertTrue(String.valueOf(shown), shown instanceof MineFragment && shown.isResumed());
        assertEquals(home.getColor(R.color.main_tab_select),
                ((TextView) footer.getChildAt(1).findViewById(R.id.mainPageFooterTabItemTv)).getCurrentTextColor());
        Screens.tap(footer.getChildAt(0)); // and back to 账单
        assertEquals(0, pager.getCurrentItem());
    }

    /** J04: a finished bill import is told in a toast that names the refresh and the bill count. */
    @Test
    public void importFinishedToast() {
        startHome();
        ConvergeLoginParam param = new ConvergeLoginParam();
        param.setRefresh(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("keyLoginParam", param);
        bundle.putBoolean("keySuccess", true);
        bundle.putInt("keyBillNumber", 3);
        EventBus.INSTANCE.send("com.beltezo.sms.newBillImportFinished", bundle);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账单更新成功，共导入3份账单", ShadowToast.getTextOfLatestToast());
    }
}
