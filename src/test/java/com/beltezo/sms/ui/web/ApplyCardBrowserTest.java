package com.beltezo.sms.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltezo.sms.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HostConfig;
import unnamed.ProviderLocator;
import unnamed.UrlConfig;

@RunWith(RobolectricTestRunner.class)
public class ApplyCardBrowserTest {

    /**
     * J36: the in-app browser opened on a page of the app's server loads that page in its web view; the
     * back key asks the page through the JS bridge whether it handles going back, and when the page
     * answers it has no such function the screen closes. (Its web client needs the app's MainProvider.)
     */
    @Test
    public void browserLoadsThePageAndBackGoesThroughTheBridge() throws Exception {
        Screens.hostServices();
        assumeNotNull(ProviderLocator.getMainProvider());
        String url = UrlConfig.getInstance().getMyFeedbackUrl();
        assertEquals(true, url.startsWith(HostConfig.server()));
        ApplyCardAndLoanWebBrowserActivity page = Robolectric.buildActivity(ApplyCardAndLoanWebBrowserActivity.class,
                ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(RuntimeEnvironment.getApplication(), url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(url, shadowOf(page.applyWebView).getLastLoadedUrl());

        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        Object bridge = shadowOf(page.applyWebView).getJavascriptInterface("CheckFunctionJsInterface");
        bridge.getClass().getMethod("onLoaded", String.class).invoke(bridge, "undefined");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
