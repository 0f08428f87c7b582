package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Injects into a loan page the script cached for its site (JsInjectRules), with the login state
 * and scene the script reads.
 */
public class LoanJsInjector {

    public static void inject(WebView webView, String url, String loginState, int sceneType) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String domain = Uri.parse(url).getHost();
        String script = JsInjectRules.matchScript(domain, url);
        if (StringUtils.isEmpty(script)) {
            return;
        }
        JsHelper.executeJsScript(webView, "javascript:window._fenritraLoginState='" + loginState
                + "';window._fenritraSceneType=" + sceneType + ";" + script);
    }
}
