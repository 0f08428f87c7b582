package com.beltezo.sms.ui.easyborrow.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.feidee.widget.pullwebview.BasePullWebView;

/** The pull frame of the card and loan pages: it holds an ApplyCardAndLoanWebView. */
public class ApplyCardPullWebView extends BasePullWebView {

    public ApplyCardPullWebView(Context context) {
        super(context);
    }

    public ApplyCardPullWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createWebView(Context context) {
        return new ApplyCardAndLoanWebView(context);
    }
}
