/*
 * Builds a WebViewClient that intercepts every navigation and routes it by URL prefix.
 * js2native-call URLs are split into action, callback and arguments. js2native-occur-error URLs
 * are split into code, message, JS method and method arguments. Both kinds are written to the log
 * through TLogWrapper, and any other URL is loaded back into the same WebView. hasColons checks
 * both parsers' input so their substring steps find enough ':' separators.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JsBridgeClient {
    public static BridgeHandler getBridgeHandler(JsBridgeClient client) {
        return null;
    }

    public WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload forwards the URL string, so both forms of the
                // callback share one path.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                handleUrl(webView, url);
                // Returning true keeps the WebView from navigating on its own; handleUrl decides,
                // and ordinary URLs are reloaded there with loadUrl.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                JsBridgeClient.getBridgeHandler(JsBridgeClient.this);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                JsBridgeClient.getBridgeHandler(JsBridgeClient.this);
                super.onPageStarted(webView, url, bitmap);
            }
        };
    }

    /**
     * A null url throws at startsWith. Neither prefix starts with the other, so the order of the
     * branches does not change which handler runs.
     */
    public void handleUrl(WebView webView, String url) {
        TLogWrapper.logPrefixedSimple("WebViewClientFactory", "should-url", url);
        if (url.startsWith("js2native-call")) {
            this.handleJsCall(webView, url);
        } else if (url.startsWith("js2native-occur-error")) {
            this.handleOccurError(webView, url);
        } else {
            webView.loadUrl(url);
        }
    }

    public final void handleJsCall(WebView webView, String url) {
        if (url != null && url.startsWith("js2native-call") && url.length() > "js2native-call".length()
                && hasColons(url.substring("js2native-call".length() + 1), 2)) {
            // Skips the prefix and one separator char, then splits at ':' (char 58) into action,
            // callback, then the rest. Example: js2native-call:share:cb1:%7B%7D gives action
            // share, callback cb1, args {}. URLs with fewer than two further colons are
            // ignored.
            String urlItself = url.substring("js2native-call".length() + 1);
            String action = urlItself.substring(0, urlItself.indexOf(58));
            urlItself = urlItself.substring(urlItself.indexOf(58) + 1);
            String callback = urlItself.substring(0, urlItself.indexOf(58));
            urlItself = urlItself.substring(urlItself.indexOf(58) + 1);

            try {
                urlItself = URLDecoder.decode(urlItself, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                TLogWrapper.logThrowableOnly("其他", "base", "WebViewClientFactory", e);
            }

            String arg = urlItself;
            TLogWrapper.logPrefixedSimple("WebViewClientFactory", "webView js to native", "action: " + action
                    + "\ncallback: " + callback
                    + "\nargs: " + arg
                    + "\nthread: " + Thread.currentThread().getName());
        }
    }

    /**
     * Expects the prefix, one separator char, then code:message:jsMethod:args, so at least three
     * ':' must follow the prefix. Example: js2native-occur-error:5:bad%20input:onFail:%7B%7D logs
     * code 5, message 'bad input', js method onFail and args {}. The code is not decoded. Message,
     * method and args are decoded separately, and a failed decode logs the exception and keeps the
     * raw text.
     */
    public final void handleOccurError(WebView webView, String url) {
        if (url != null && url.startsWith("js2native-occur-error") && url.length() > "js2native-occur-error".length()
                && hasColons(url.substring("js2native-occur-error".length() + 1), 3)) {
            String urlItself = url.substring("js2native-occur-error".length() + 1);
            String code = urlItself.substring(0, urlItself.indexOf(58));
            urlItself = urlItself.substring(urlItself.indexOf(58) + 1);
            String message = urlItself.substring(0, urlItself.indexOf(58));
            urlItself = urlItself.substring(urlItself.indexOf(58) + 1);

            try {
                message = URLDecoder.decode(message, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                TLogWrapper.logThrowableOnly("其他", "base", "WebViewClientFactory", e);
            }

            String jsMethod = urlItself.substring(0, urlItself.indexOf(58));
            // Everything after the third ':' becomes the args, so the args may themselves contain
            // colons.
            String jsMethodArgs = urlItself.substring(urlItself.indexOf(58) + 1);

            try {
                jsMethod = URLDecoder.decode(jsMethod, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                TLogWrapper.logThrowableOnly("其他", "base", "WebViewClientFactory", e);
            }

            try {
                jsMethodArgs = URLDecoder.decode(jsMethodArgs, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                TLogWrapper.logThrowableOnly("其他", "base", "WebViewClientFactory", e);
            }

            TLogWrapper.logPrefixedSimple("WebViewClientFactory", "error", "code: " + code
                    + "\nmessage: " + message
                    + "\njs method: " + jsMethod
                    + "\nmethod args: " + jsMethodArgs);
        }
    }

    /**
     * Searches for ':' from left to right, each search starting just past the previous match.
     * Returns false as soon as one is missing and true once count are found. Example: 'a:b' with
     * count 2 finds one colon, then fails. A count of 0 returns true.
     */
    private static boolean hasColons(String s, int count) {
        int from = 0;
        for (int i = 0; i < count; i++) {
            int at = s.indexOf(58, from);
            if (at < 0) {
                return false;
            }
            from = at + 1;
        }
        return true;
    }

    public static abstract class BridgeHandler {

    }
}
