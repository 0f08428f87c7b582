package com.beltezo.jssdk.bridge;

import android.webkit.WebView;

import unnamed.JsBridgeHandler2;

/**
 * One call from a page's JS bridge, with the WebView it came from. The files that handle these
 * calls import it from four packages (bridge, core, request, JsSdk); they all mean this one.
 * The answer goes back to the page's callback function, given the response's JSON.
 */
public class JsRequest extends JsBridgeHandler2<Object> {
    private final WebView webView;
    private final String callbackName;

    public JsRequest(WebView webView) {
        this(webView, null, null);
    }

    public JsRequest(WebView webView, String method, String callbackName) {
        super(method);
        this.webView = webView;
        this.callbackName = callbackName;
    }

    public WebView getWebView() {
        return webView;
    }

    public void callback(JsResponse response) {
        if (webView != null && callbackName != null) {
            webView.evaluateJavascript(callbackName + "(" + response.toJson() + ")", null);
        }
    }

    public void callback(boolean success, int code, String message, Object data) {
        callback(new JsResponse(success, code, message, data));
    }
}
