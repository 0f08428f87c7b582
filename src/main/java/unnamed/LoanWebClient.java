/*
 * Web client that passes page events to the callback and router it is built with. To open a URL it
 * reads the url query parameter. It hands that URL to RouterHelper when RouterHelper recognizes
 * it, and otherwise opens it in LoanWebBrowserActivity. A change to navigation-bar visibility
 * takes effect only when the given context is that browser activity.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.fenritra.app.loan.ui.LoanWebBrowserActivity;

public class LoanWebClient extends BaseWebClient {

    public final WebViewCallback webViewCallback;
    public final WebRouter webRouter;

    public LoanWebClient(WebViewCallback webViewCallback, WebRouter webRouter) {
        this.webViewCallback = webViewCallback;
        this.webRouter = webRouter;
    }

    @Override
    public WebRouter getWebRouter() {
        return webRouter;
    }

    @Override
    public void openUrl(Context context, Uri uri) {
        // The target is the url query parameter of the given uri, not the uri itself.
        String url = UrlUtils2.getQueryParam(uri, "url");
        if (RouterHelper.isRouterUrl(url)) {
            TLogWrapper.logTagged("BaseWebClientServer", "Router direct");
            RouterHelper.routeUrl(context, url);
        } else {
            LoanWebBrowserActivity.start(context, url);
        }
    }

    @Override
    public void setTitle(String title) {
            webViewCallback.setTitle(title);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // One flag drives both the progress bar and the loading view, so the two are shown and
        // hidden together.
        webViewCallback.setProgressBarVisible(visible);

        webViewCallback.setLoadingVisible(visible);
    }

    @Override
    public void setNavigationVisible(Context context, boolean visible) {
        if (context instanceof LoanWebBrowserActivity) {
            ((LoanWebBrowserActivity) context).setNavigationBarVisible(visible);
        }
    }

}
