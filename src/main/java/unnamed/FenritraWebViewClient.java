/*
 * Adapts the base WebView client to pages opened through a WebRouter. It forwards load errors and
 * URL overrides to a BaseWebClient obtained from the main provider, resends form posts and cancels
 * loads that hit SSL errors. It also lets a page turn pull-to-refresh off through the
 * knIsDisablePullRefresh query parameter. The pullRefreshEnabled flag is shared by every page this
 * client loads and is updated each time a URL is checked.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.fenritra.base.jssdk.webfunction.WebFunctionManager;
import com.fenritra.base.ui.base.BaseResultActivity;

/**
 * Web client impl, adapter method for fenritra module.
 * </br>
 * 不可直接使用，需继承
 */

public abstract class FenritraWebViewClient extends BaseWebViewClient {

    public final WebRouter webContext;
    public final BaseWebClient clientServer;

    public boolean pullRefreshEnabled = true;

    public FenritraWebViewClient(WebRouter webContext) {
        this.webContext = webContext;
        // this is passed to the provider before any subclass constructor has run, so subclass
        // fields are still unset during that call.
        this.clientServer = ProviderLocator.getMainProvider().getGeneralFenritraClientServer(this);

        // Failures while attaching to the activity are logged and do not stop construction;
        // clientServer is already set by then.
        try {
            Activity activity = webContext.getActivity();
            if (activity != null) {
                WebViewHelper.attach(activity, new WebClientAdapter(activity, getClientServer()));

                //attach WebFunctionManager if activity is BaseResultActivity
                if (activity instanceof BaseResultActivity) {
                    WebFunctionManager webFunctionManager = new WebFunctionManager(activity);
                    ((BaseResultActivity) activity).setWebFunctionManager(webFunctionManager);
                }
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("业务排查", "base",
                    "FenritraWebViewClientExt", e);
        }
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return this.pullRefreshEnabled;
    }

    public BaseWebClient getClientServer() {
        return this.clientServer;
    }

    public WebRouter getWebContext() {
        return this.webContext;
    }

    public void onUrlChanged(String url) {

    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Always resends, so a form post is repeated without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base handling runs only when a page state exists, but the refresh flag is applied on
        // every finished page.
        if (getPageState() != null) {
            super.onPageFinished(view, url);
        }
        this.applyRefreshFlag(url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.clientServer.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        this.clientServer.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (view != null && handler != null) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        String currectUrl = view.getUrl();
        TLogWrapper.logTagged("FenritraWebViewClientExt", "Current url: " + currectUrl);

        // Both the target URL and the page now shown are checked, so the parameter on either one
        // takes effect. The override decision itself is left to clientServer.
        this.applyRefreshFlag(url);
        this.applyRefreshFlag(currectUrl);

        return this.clientServer.shouldOverrideUrlLoading(view, url);
    }

    /**
     * "true" in any letter case turns the flag off, any other non-empty value turns it back on,
     * and an absent or empty parameter keeps it as it is. This method only ever calls
     * setRefreshEnabled(false), so turning the flag back on does not by itself restore refresh on
     * the view.
     */
    public final void applyRefreshFlag(String currentUrl) {
        String param = UrlUtils2.getQueryParameter(currentUrl, "knIsDisablePullRefresh");
        if (!TextUtils.isEmpty(param)) {
            TLogWrapper.logTagged("FenritraWebViewClientExt", "Set knIsDisablePullRefresh: " + param);
            this.setPullRefreshEnabled(!Boolean.parseBoolean(param));
        }

        if (!this.pullRefreshEnabled) {
            TLogWrapper.logTagged("FenritraWebViewClientExt", "Disable refresh ");
            this.setRefreshEnabled(false);
        }

    }

}
