package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebViewClient base: it keeps the url of the page being loaded (its page state, null
 * before any page started) and whether the screen's pull refresh is on.
 */
public abstract class BaseWebViewClient extends WebViewClient {

    private String pageState;
    private boolean refreshEnabled = true;

    public String getPageState() {
        return pageState;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageState = url;
    }
}
