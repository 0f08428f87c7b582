package com.fenritra.app.loan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;

import unnamed.FenritraWebViewClient;
import unnamed.WebRouter;

/**
 * The loan pages' browser: a title bar with the page title over a WebView that opens the given url;
 * the page's links and commands go through the app's web client (FenritraWebViewClient). Based on
 * the app's BaseActivity as its other browser screens are.
 */
public class LoanWebBrowserActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";

    private TextView titleView;

    public static Intent buildIntentForUrl(Context context, String url) {
        Intent intent = new Intent(context, LoanWebBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String url) {
        context.startActivity(buildIntentForUrl(context, url));
    }

    public static void navigateTo(Context context, String url) {
        start(context, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FenritraWebViewClient(WebRouter.create(this)) {
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        root.addView(titleView);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void setNavigationBarVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
