package com.beltezo.sms.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beltezo.sms.ui.feedback.UserQuickFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppRouter;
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

    /** J38: feedback (/app/feedback, as the help page opens it) loads the suggestion page; once loaded, 我的反馈 opens the user's own page. */
    @Test
    public void feedbackLoadsSuggestionsAndOpensMine() throws Exception {
        Activity help = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openFeedback(help);
        UserQuickFeedbackActivity feedback = Robolectric.buildActivity(UserQuickFeedbackActivity.class, routed()).setup().get();
        WebView web = webView(feedback.getWindow().getDecorView());
        assertEquals(UrlConfig.getInstance().suggestUrl, shadowOf(web).getLastLoadedUrl());

        feedback.onPageFinished(web, UrlConfig.getInstance().suggestUrl); // what its web client reports
        assertEquals("我的反馈", feedback.titleBar.getRightButton().getText().toString());
        feedback.titleBar.getRightButton().performClick();
        assertEquals(UrlConfig.getInstance().getMeUrl(), routed().getStringExtra("url"));
    }

    /** The next page a route started (routes pass ARouter's interceptors on its threads first). */
    private static Intent routed() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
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
