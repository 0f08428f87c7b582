package com.beltezo.sms.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UrlConfig;

/** J36: the in-app browser (/app/applycard), opened with a page of the app's server, starts and loads it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardAndLoanWebBrowserActivityTest {

    @Test
    public void browserStartsAndLoadsTheServerPage() {
        String page = UrlConfig.getInstance().getKaniuRootUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCardAndLoanWebBrowserActivity.class).putExtra("url", page);
        ApplyCardAndLoanWebBrowserActivity activity = Robolectric.buildActivity(ApplyCardAndLoanWebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        WebView web = webView(activity.getWindow().getDecorView());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
