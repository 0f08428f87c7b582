/*
 * Builds a WebChromeClient whose progress, JS confirm, JS alert and file-chooser callbacks each
 * call ensureOwner with the enclosing factory and then defer to the default WebChromeClient
 * handling. ensureOwner returns null and its result is not used, so each callback's outcome is the
 * superclass's.
 */
package unnamed;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeClientFactory{
    public static class EmptyResult {
    }
    /**
     * Each call returns a new anonymous client that holds a reference to this factory instance.
     */
    public WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                WebChromeClientFactory.ensureOwner(WebChromeClientFactory.this);
                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                WebChromeClientFactory.ensureOwner(WebChromeClientFactory.this);
                // Returning the superclass result leaves the confirm dialog to WebView's default
                // handling.
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                WebChromeClientFactory.ensureOwner(WebChromeClientFactory.this);
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebChromeClientFactory.ensureOwner(WebChromeClientFactory.this);
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);

            }
        };

    }
    public static WebChromeClientFactory.EmptyResult ensureOwner(WebChromeClientFactory x0) {
        return null;
    }
}
