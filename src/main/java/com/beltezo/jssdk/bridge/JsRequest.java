package com.beltezo.jssdk.bridge;

import android.webkit.WebView;

/**
 * One call from a page's JS bridge, with the WebView it came from. The files that handle these
 * calls import it from four packages (bridge, core, request, JsSdk); they all mean this one.
 */
public class JsRequest {
    private final WebView webView;

    public JsRequest(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
