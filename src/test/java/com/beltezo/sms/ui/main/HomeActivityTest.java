package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.fragment.MainCalendarFragment;
import com.beltezo.sms.ui.main.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** J04: /app/main shows the built-in footer tabs over their pages; a tap on a tab opens its page. */
    @Test
    public void footerTabsOpenTheirPages() {
        HomeActivity home = startHome();
        View root = home.findViewById(android.R.id.content);
        layout(root);
        RecyclerView footer = home.findViewById(R.id.homeFooterRv);
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        assertEquals(2, footer.getChildCount());
        assertEquals("账单", ((TextView) footer.getChildAt(0).findViewById(R.id.mainPageFooterTabItemTv)).getText().toString());
        assertEquals("我的", ((TextView) footer.getChildAt(1).findViewById(R.id.mainPageFooterTabItemTv)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        Fragment bills = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0));
        assertTrue(String.valueOf(bills), bills instanceof MainCalendarFragment && bills.isResumed());

        footer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(root);
        assertEquals(1, pager.getCurrentItem());
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(1));
        assertTrue(String.valueOf(shown), shown instanceof MineFragment && shown.isResumed());
        assertEquals(home.getColor(R.color.main_tab_select),
                ((TextView) footer.getChildAt(1).findViewById(R.id.mainPageFooterTabItemTv)).getCurrentTextColor());
    }
}
