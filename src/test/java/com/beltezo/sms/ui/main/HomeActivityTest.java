package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.fragment.MainCalendarFragment;
import com.beltezo.sms.ui.main.fragment.MineFragment;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserFragment;
import com.ixterio.billimport.login.model.ConvergeLoginParam;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;
import unnamed.ApplyCardPageHelper;
import unnamed.EventBus;
import unnamed.HomePageRepository;
import unnamed.HostConfig;
import unnamed.ProtocolType;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() throws IOException {
        if (controller != null) controller.pause().stop().destroy(); // leaves the app's event bus
        UserPreferences.prefsEditor.clear().commit();
        serveTabs(""); // no valid list: the built-in tabs again
        AppPrefs.setMainTabList("");
        HomePageRepository.INSTANCE.setTabList(HomePageRepository.INSTANCE.loadTabList());
    }

    /** The server's home page with these footer tabs, published through its port (the server may be another sandbox's). */
    private static void serveTabs(String tabList) throws IOException {
        Screens.hostServices();
        HttpURLConnection c = (HttpURLConnection) new URL(HostConfig.server() + "stub/page/homePage").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"list\":[],\"tabList\":[" + tabList + "]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    private HomeActivity startHome() {
        Screens.hostServices();
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** /app/main shows the built-in footer tabs over their pages; a tap on a tab opens its page. */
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

    /** A web tab of the server's tab list (kept for the next start) at the card application page shows the share image; a tap shares the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void webTabSharesTheApplicationPage() throws Exception {
        serveTabs(
                "{\"imgCheckUrl\":\"a.png\",\"linkUrl\":\"" + ProtocolType.Tab.BILL + "\",\"name\":\"账单\",\"seqNo\":0},"
                + "{\"imgCheckUrl\":\"b.png\",\"linkUrl\":\"" + ApplyCardPageHelper.PAGE_URL + "\",\"name\":\"办卡\",\"seqNo\":1}");
        startHome();
        for (int i = 0; i < 100 && AppPrefs.getMainTabList().isEmpty(); i++) Thread.sleep(50);
        controller.pause().stop().destroy();
        HomeActivity home = startHome();
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        Screens.tap(((RecyclerView) home.findViewById(R.id.homeFooterRv)).getChildAt(1)); // 办卡
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(1));
        WebView web = ((ApplyCardAndLoanWebBrowserFragment) tab).webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, ApplyCardPageHelper.PAGE_URL);
        shadowOf(Looper.getMainLooper()).idle();
        View share = tab.requireView().findViewById(R.id.right_img);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screenshots.save(home, "home_web_tab_share");

        Screens.tap(share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(ApplyCardPageHelper.PAGE_URL));
    }

    /** A web tab's own page starts an Alipay payment through the page bridge; after the user follows a link to another site, that site's page cannot. */
    @Test
    public void webTabPaysOnlyFromItsOwnPages() throws Exception {
        serveTabs(
                "{\"imgCheckUrl\":\"a.png\",\"linkUrl\":\"" + ProtocolType.Tab.BILL + "\",\"name\":\"账单\",\"seqNo\":0},"
                + "{\"imgCheckUrl\":\"b.png\",\"linkUrl\":\"" + ApplyCardPageHelper.PAGE_URL + "\",\"name\":\"办卡\",\"seqNo\":1}");
        startHome();
        for (int i = 0; i < 100 && AppPrefs.getMainTabList().isEmpty(); i++) Thread.sleep(50);
        controller.pause().stop().destroy();
        HomeActivity home = startHome();
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        Screens.tap(((RecyclerView) home.findViewById(R.id.homeFooterRv)).getChildAt(1)); // 办卡
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(1));
        WebView web = ((ApplyCardAndLoanWebBrowserFragment) tab).webView;
        shadowOf(Looper.getMainLooper()).idle();
        ApplyCardAndLoanWebBrowserFragment.AliPayJsInterface pay =
                (ApplyCardAndLoanWebBrowserFragment.AliPayJsInterface) shadowOf(web).getJavascriptInterface("hzins");

        pay.aliPay("{\"data\":\"order-1\"}"); // the tab's page pays; Alipay (its stand-in) answers cancelled
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        web.loadUrl("https://shop.elsewhere.example/"); // the user follows a link to another site
        shadowOf(Looper.getMainLooper()).idle();
        pay.aliPay("{\"data\":\"order-2\"}");
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A finished bill import is told in a toast that names the refresh and the bill count. */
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

    /** A failed bill import whose event carries no login param is told as a failure. */
    @Test
    public void failedImportWithoutLoginParamToast() {
        startHome();
        Bundle bundle = new Bundle();
        bundle.putBoolean("keySuccess", false);
        EventBus.INSTANCE.send("com.beltezo.sms.newBillImportFinished", bundle);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账单导入失败，暂时无法获取新账单，请重试", ShadowToast.getTextOfLatestToast());
    }
}
