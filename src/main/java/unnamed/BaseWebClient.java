package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What a web page screen does for its WebViewClient: web links load in the page, the app's own
 * links (fenritra://) and the page's JS bridge calls (js2native-…) go to the main provider's scheme
 * processors, any other link is handed to openUrl. The title, progress and navigation calls do nothing here; a screen's client
 * (LoanWebClient) passes them to its screen.
 */
public abstract class BaseWebClient {

    /** Cleared by a web screen when it comes back to the front. */
    public static String cachedState = "";

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if ("fenritra".equalsIgnoreCase(scheme)) {
            return ProviderLocator.getMainProvider().getFenritraSchemeProcessor(url).process(this, view);
        }
        if (url.startsWith("js2native-")) {
            return ProviderLocator.getMainProvider().getJsBridgeSchemeProcessor(url).process(this, view);
        }
        openUrl(view.getContext(), uri);
        return true;
    }

    public void openUrl(Context context, Uri uri) {
    }

    /** The router a client opens its pages' links with; none unless the client has one (LoanWebClient). */
    public WebRouter getWebRouter() {
        return null;
    }

    public void setTitle(String title) {
    }

    public void setProgressVisible(boolean visible) {
    }

    public void setNavigationVisible(Context context, boolean visible) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
