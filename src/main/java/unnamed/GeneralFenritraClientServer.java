package unnamed;

import android.webkit.WebView;

/**
 * The web client of the app's own web screens (FenritraWebViewClient, through
 * MainProvider.getGeneralFenritraClientServer): a link to one of the app's routes opens that page
 * in the app; other web links load in the page.
 */
public class GeneralFenritraClientServer extends BaseWebClient {

    public final FenritraWebViewClient webViewClient;

    public GeneralFenritraClientServer(FenritraWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (RouterHelper.isRouterUrl(url)) {
            TLogWrapper.logTagged("BaseWebClientServer", "Router direct");
            RouterHelper.routeUrl(view.getContext(), url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
