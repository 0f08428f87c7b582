/*
 * Answers a page's question about bar-style support through a JavaScript callback. The checker is
 * taken from the WebView's context, or else from its tag. The opt, config and cb query parameters
 * choose between checking config against a whitelist and reading the general enabled flag. The
 * result is sent back as JSON to the function named by cb.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

public class BarStyleHelper {
    public static void setBarStyle(WebView wv, Uri in) {
        StateChecker jbBarStyleCheck = null;
        if (wv.getContext() instanceof StateChecker) {
            jbBarStyleCheck = (StateChecker) wv.getContext();
        } else if (wv.getTag() instanceof StateChecker) {
            jbBarStyleCheck = (StateChecker) wv.getTag();
        }
        if (jbBarStyleCheck != null) {
            String config;
            String cb;
            String opt = UrlUtils2.getQueryParam(in, "opt");
            boolean isEnabled;
            config = UrlUtils2.getQueryParam(in, "config");
            cb = UrlUtils2.getQueryParam(in, "cb");
            // opt "1" asks about one config; any other value, including a missing one, asks about
            // the general flag.
            if ("1".equals(opt)) {
                isEnabled = jbBarStyleCheck.isWhitelisted(config);
            } else {
                isEnabled = jbBarStyleCheck.isEnabled();
            }
            // With no callback name, nothing is sent back to the page.
            if (StringUtils.isNotEmpty(cb)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("success", isEnabled);
                    json.put("opt", opt);
                    json.put("config", config);
                    JsHelper.executeJs(wv, cb, json.toString());
                    return;
                } catch (Exception ex) {
                    TLogWrapper.logThrowableOnly("其他", "base", "BarStyleHelper", ex);
                    return;
                }
            }
            return;
        }
        TLogWrapper.log("当前页面不支持设置BarStyle");
    }
}
