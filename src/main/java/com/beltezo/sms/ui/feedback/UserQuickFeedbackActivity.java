/*
 * Feedback web page built on the card-and-loan browser activity. Before the parent onCreate runs,
 * it picks its address from the routed "url" argument or the plain intent extra. Each time a page
 * finishes loading, a "我的反馈" title button with an unread red dot is shown on index and suggest
 * pages and hidden elsewhere. Back handling closes the screen on a quick double press. It also
 * closes at once when the screen was entered with entry 1 and is showing the Me URL.
 */
package com.beltezo.sms.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import unnamed.AppRouter;
import unnamed.StringUtils;
import unnamed.UrlConfig;
import unnamed.UserPreferences;
import unnamed.ViewUtils;

/**
 * 用户反馈--快速反馈
 */
@Route(path = "/app/feedback")
public class UserQuickFeedbackActivity extends ApplyCardAndLoanWebBrowserActivity {
    /**
     * With value 1, closeActivity finishes at once while the current url contains the Me URL.
     */
    @Autowired(name = "entry")
    public int entryType = 0;
    /**
     * clickCount and lastClickTime track closeActivity calls for the double-press rule; the count
     * is never reset.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;
    @Autowired(name = "url")
    public String targetUrl;

    @Override
    public void closeActivity() {
        super.closeActivity();
        if (entryType == 1 && this.url.contains(UrlConfig.getInstance().getMeUrl())) {
            finish();
        }
        // Example: the first call at t=1000 finds a huge gap since time 0 and only records 1000; a
        // second call at 1400 gives 400 < 600 with a count of 2, so the screen finishes. A call at
        // 1700 instead gives 700 and just records the new time.
        clickCount++;
        long now = System.currentTimeMillis();
        long timeInterval = now - lastClickTime;
        if (timeInterval < 600 && clickCount > 1) {
            finish();
        } else {
            lastClickTime = now;
        }

    }

    @Override
    public boolean shouldShowOnlineService() {
        return true;
    }

    /**
     * 重写方法，页面加载完以后设置反馈按钮是否显示
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (StringUtils.contains(this.url, "index.html") || StringUtils.contains(this.url, "suggest.html")) {
            this.titleBar.setRightText("我的反馈");
            this.titleBar.getRightImageTextView().setVisibility(View.GONE);
            refreshFeedbackDot();
            // Tapping the right title item runs onFeedbackClick.
            this.titleBar.setRightClickListener(UserQuickFeedbackActivity.this::onFeedbackClick);
        } else {
            this.titleBar.setRightVisibility(View.GONE);
        }
    }

    private void onFeedbackClick(View v) {
        // A visible dot means unread feedback: both stored flags are cleared and the dot hidden
        // before the Me feedback URL opens.
        if (ViewUtils.isVisible(this.titleBar.getRightRedPointView())) {
            UserPreferences.setUserFeedbackStatus(0);
            UserPreferences.setUserFeedback(false);
            ViewUtils.hide(this.titleBar.getRightRedPointView());
        }
        AppRouter.openFeedbackWithUrl(activity, UrlConfig.getInstance().getMeUrl());
    }

    public final void refreshFeedbackDot() {
        // A stored status of 1 shows the dot; 0 is the default when nothing is stored.
        if(UserPreferences.getUserFeedbackStatus(0) == 1){
            ViewUtils.show(this.titleBar.getRightRedPointView());
        } else {
            ViewUtils.hide(this.titleBar.getRightRedPointView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The routed url wins when non-empty; otherwise the intent extra "url" is used, which may
        // be null. Both are settled before super.onCreate.
        ARouter.getInstance().inject(this);
        String url = targetUrl;
        if (StringUtils.isNotEmpty(url)) {
            this.url = url;
        } else {
            this.url = getIntent().getStringExtra("url");
        }
        super.onCreate(savedInstanceState);
    }
}
