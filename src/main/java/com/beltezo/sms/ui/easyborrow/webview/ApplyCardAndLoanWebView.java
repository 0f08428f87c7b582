package com.beltezo.sms.ui.easyborrow.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.FenritraWebViewClient;
import unnamed.PluginCommunicatorRegistry;
import unnamed.WebRouter;
import unnamed.WebViewUtil;

/**
 * The web view of the card and loan pages: it hands the page events of its client to the screen
 * that shows it (OnWebClientListener) and tells that screen how far the page is scrolled.
 */
public class ApplyCardAndLoanWebView extends WebView {

    /** Page events the screen handles. */
    public interface OnWebClientListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void showPageTitle(String title);
    }

    public interface OnScrollChangeCallBack {
        void onScrollChanged(int left, int top, int offset);
    }

    /** Results coming back to the page from screens it opened. */
    public interface ResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private OnWebClientListener listener;
    private OnScrollChangeCallBack scrollChangeCallBack;
    private PullWebViewClient client;
    private int requestFrom;
    private boolean fromLoanIndexPage;
    private boolean pullDownReflashable = true;

    public ApplyCardAndLoanWebView(Context context) {
        this(context, null);
    }

    public ApplyCardAndLoanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewUtil.configureSettings(getSettings());
        getSettings().setDomStorageEnabled(true);
    }

    public void setOnWebClientListener(OnWebClientListener listener) {
        this.listener = listener;
    }

    public void setOnScrollChangeCallBack(OnScrollChangeCallBack callBack) {
        this.scrollChangeCallBack = callBack;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    public void setIsFromLoanIndexPage(boolean fromLoanIndexPage) {
        this.fromLoanIndexPage = fromLoanIndexPage;
    }

    public void setPullDownReflashable(boolean pullDownReflashable) {
        this.pullDownReflashable = pullDownReflashable;
        getPullWebViewClient().setPullEnabled(pullDownReflashable);
    }

    public PullWebViewClient getPullWebViewClient() {
        if (client == null) {
            client = new PullWebViewClient(WebRouter.create((Activity) getContext()));
        }
        return client;
    }

    public PullWebViewClient getFenritraWebViewClientExt() {
        return getPullWebViewClient();
    }

    /** An import the page asked for is done: the page is reloaded to show what was imported. */
    public void notifyImportDone() {
        reload();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeCallBack != null) {
            scrollChangeCallBack.onScrollChanged(l, t, t);
        }
    }

    /** The client of this web view: the app's link handling, then the screen's page events. */
    public class PullWebViewClient extends FenritraWebViewClient {

        private boolean pullEnabled = true;

        public PullWebViewClient(WebRouter webContext) {
            super(webContext);
        }

        public void setPullEnabled(boolean pullEnabled) {
            this.pullEnabled = pullEnabled && pullDownReflashable;
        }

        public boolean isPullEnabled() {
            return pullEnabled;
        }

        public ResultHandler getActivityResultHandler() {
            return (requestCode, resultCode, data) -> PluginCommunicatorRegistry.getActivityResultHandler()
                    .onActivityResult(ApplyCardAndLoanWebView.this, requestCode, resultCode, data);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (listener != null && listener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
