package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.Base64;

/**
 * Helpers that set up a WebView, clear its state, set cookies, and call page JavaScript only after
 * checking that the function exists.
 */
public class WebViewUtil {
    /**
     * This is built once at class load. The leading space keeps it apart from the text it is
     * appended to. The format is the version name followed by the Base64 channel inside "-(" and
     * ")".
     */
    public final static String fenritraVersionAgent = " FenritraAndroidVersion" +
            AppInfo.getVersionName() + "-(" + Base64.encode(ChannelUtils.getChannel2()) + ")";

    /**
     * 清除WebView缓存，除了Cookie
     */
    public static void clearWebCache(WebView webView) {
        // A null view does nothing. Cookies are left alone. An exception stops the remaining clear
        // steps and is only logged.
        if(webView != null) {
            try {
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.clearMatches();
                webView.clearSslPreferences();
            } catch (Exception e) {
                TLogWrapper.logTagged("WebViewUtil", "clearWebCache failed");
            }
        }
    }

    /**
     * 调用Js中没有参数的方法，需要先判断函数是否存在
     *
     * @param webView         当前WebView
     * @param methodNameForJs 方法名
     */
    public static void callJsFunction(WebView webView, String methodNameForJs) {
        // For example, "onShow" becomes "javascript:window.onShow()".
        final String jsCode = String.format("javascript:window.%s()", methodNameForJs);
        callJsIfExists(webView, methodNameForJs, jsCode);
    }

    /**
     * Js中有参数的方法，需要先判断函数是否存在
     *
     * @param webView         当前WebView
     * @param methodNameForJs 方法名
     * @param jsCode          Js代码
     */
    public static void callJsIfExists(WebView webView, String methodNameForJs, String jsCode) {
        // A null view, an empty name or empty code runs nothing.
        if (webView == null || StringUtils.isEmpty(methodNameForJs) || StringUtils.isEmpty(jsCode)) {
            return;
        }
        // The existence check is asynchronous. The code is loaded later, from the callback, and
        // only for EXIST or NOT_SURE.
        checkJsFunctionExists(webView, methodNameForJs).subscribe((jsFunctionStatus) ->
                loadJsByStatus(webView, jsCode, jsFunctionStatus));
    }

    /**
     * Js中有数值/引用参数的方法，需要先判断函数是否存在
     *
     * @param webView         当前WebView
     * @param methodNameForJs 方法名
     * @param jsonForJs       js方法参数
     */
    public static void callJsWithArg(WebView webView, String methodNameForJs, String jsonForJs) {
        // The argument is inserted as is, so it must already be a JavaScript literal. For example,
        // "f" and {"a":1} give javascript:window.f({"a":1}).
        final String jsCode = String.format("javascript:window.%s(%s)", methodNameForJs, jsonForJs);
        callJsIfExists(webView, methodNameForJs, jsCode);
    }

    /**
     * 需要先判断函数是否存在，并且js# *函数的参数类型是字符串。因为js的字符串传参要带上单引号。 例如js# *函数：function getUserShareToken(shareToken)
     * {.....}则自动生成的js函数：javascript:window.getUserShareToken('shareTokenValue')
     *
     * @param webView         当前WebView
     * @param methodNameForJs 方法名
     * @param jsonForJs       js方法参数
     */
    public static void callJsWithStringArg(WebView webView, String methodNameForJs,
                                           String jsonForJs) {
        // The argument is escaped and wrapped in single quotes. For example, "f" and "abc" give
        // javascript:window.f('abc').
        final String jsCode = String.format("javascript:window.%s('%s')", methodNameForJs,
                escapeJsString(jsonForJs));
        callJsIfExists(webView, methodNameForJs, jsCode);
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '%': sb.append("\\x25"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * 配置WebSettings，将WebView的相关设置集中到这一个地方
     *
     * @param webSettings 当前要配置的WebSettings
     */
    public static void configureSettings(@NonNull WebSettings webSettings) {
        // 设置字体缩放大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // WebView不支持缩放
        webSettings.setSupportZoom(false);
        // 不支持multiple windows
        webSettings.setSupportMultipleWindows(false);
        // 允许执行js
        webSettings.setJavaScriptEnabled(true);
        // 禁止file协议加载的页面访问其他file资源
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 禁止file协议加载的页面访问其他源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * 设置Cookies
     *
     * @param context       当前context
     * @param url           域名
     * @param cookieStrings cookie字符串
     */
    public static void setCookies(@NonNull Context context, @NonNull String url,
                                  @NonNull String... cookieStrings) {
        // Null or empty input returns before CookieManager is touched.
        if (context == null || StringUtils.isEmpty(url) || cookieStrings == null || cookieStrings.length <= 0) {
            return;
        }
        try {
            // 设置Cookies
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookieString : cookieStrings) {
                cookieManager.setCookie(url, cookieString);
            }
            // Flushing writes the cookies to persistent storage now instead of at the next
            // automatic sync.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            TLogWrapper.logThrowable("其他", "base", "WebViewUtil", e);
        }
    }

    /**
     * 检测JS函数是否存在
     *
     * @param webView         当前WebView
     * @param methodNameForJs 检测的js方法名
     */
    public static Observable<JsFunctionStatus> checkJsFunctionExists(@NonNull final WebView webView,
                                                                     @NonNull final String methodNameForJs) {
        // Emits exactly one status and then completes, once evaluateJavascript reports back.
        return Observable.create(observableEmitter ->
                evaluateFunctionExists(methodNameForJs, webView, observableEmitter));
    }

    public static void loadJsByStatus(WebView webView, String jsCode, JsFunctionStatus jsFunctionStatus) throws Exception {
        // NOT_SURE is treated like EXIST, so the code is run anyway. Only NOT_EXIST suppresses it.
        switch (jsFunctionStatus) {
            case EXIST:
            case NOT_SURE:
                webView.loadUrl(jsCode);
                TLogWrapper.logTagged("WebViewUtil", "Load js: " + jsCode);
                break;
            case NOT_EXIST:
            default:
                break;
        }
    }

    public static void onJsFunctionCheckResult(ObservableEmitter<JsFunctionStatus> observableEmitter, String methodNameForJs, String value) {
        // evaluateJavascript delivers a JSON-encoded result, so a boolean true arrives as "true".
        // Anything else counts as missing.
        if ("true".equalsIgnoreCase(value)) {
            observableEmitter.onNext(JsFunctionStatus.EXIST);
        } else {
            TLogWrapper.logTagged("WebViewUtil", String.format("前端页面没有 %s 方法，忽略不执行", methodNameForJs));
            observableEmitter.onNext(JsFunctionStatus.NOT_EXIST);
        }
        observableEmitter.onComplete();
    }

    public static void evaluateFunctionExists(String methodNameForJs, WebView webView, ObservableEmitter<JsFunctionStatus> observableEmitter) throws Exception {
        // Only functions reachable as window[name] count. The name is placed inside single quotes
        // in the script.
        webView.evaluateJavascript("function is_function(func) {"
                + "    return func && typeof window[func] === 'function';"
                + "} "
                + String.format("is_function('%s');", methodNameForJs),
                (value) -> onJsFunctionCheckResult(observableEmitter, methodNameForJs, value));
    }

    public enum JsFunctionStatus {
        EXIST, NOT_SURE, NOT_EXIST
    }
}
