package com.feidee.widget.pullwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Stand-in for the app maker's pull-to-refresh web view (its library is not published): a frame that
 * holds the web view made by createWebView. Pulling to refresh is not drawn; the settings for its
 * header and animations are kept.
 */
public class BasePullWebView extends FrameLayout {
    private final WebView mWebView;
    private View containerView;
    private float headMarginTop;
    private int reflashingDrawableId;
    private int pullingDrawableId;
    private boolean isLineaLayout;

    public BasePullWebView(Context context) {
        this(context, null);
    }

    public BasePullWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = createWebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The web view this frame holds; subclasses give their own kind. */
    protected WebView createWebView(Context context) {
        return new WebView(context);
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    public void setHeadMarginTop(float headMarginTop) {
        this.headMarginTop = headMarginTop;
    }

    public void setReflashingDrawableId(int reflashingDrawableId) {
        this.reflashingDrawableId = reflashingDrawableId;
    }

    public void setPullingDrawableId(int pullingDrawableId) {
        this.pullingDrawableId = pullingDrawableId;
    }

    public void setIsLineaLayout(boolean isLineaLayout) {
        this.isLineaLayout = isLineaLayout;
    }

    public void setPullWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void bindPullWebViewClient(WebViewClient client) {
        setPullWebViewClient(client);
    }
}
