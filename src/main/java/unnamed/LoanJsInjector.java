package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Injects into a loan page the script cached for its site (JsInjectRules). The login state and
 * scene go to the log: how the script would read them is not known here.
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
        TLogWrapper.logSubTagged("LoanJsInjector", "loanjs", "inject: " + loginState + " " + sceneType);
        JsHelper.executeJsScript(webView, "javascript:" + script);
    }
}
