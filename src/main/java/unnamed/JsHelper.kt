/*
 * Calls global JavaScript functions inside a WebView. executeJs turns a method name and raw
 * argument text into a javascript: script, and executeJsScript logs the script and evaluates it on
 * the main thread. A null method name is only logged.
 */
package unnamed

import android.os.Looper
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * H5 JS 交互辅助类
 */
object JsHelper {

    /**
     * 根据js方法名来组装js代码
     */
    @JvmStatic
    @JvmOverloads
    fun executeJs(webView: WebView, methodName: String?, param: String = "") {
        if (methodName == null) {
            TLogWrapper.logError("H5协议","base","JsHelper","executeJs methodName is null, param: $param")
        } else {
            executeJsScript(webView, buildScript(methodName, param))
        }
    }

    /**
     * param is inserted verbatim: name cb with param {"a":1} gives javascript:window.cb({"a":1});
     * and an empty param calls cb with no arguments.
     */
    fun buildScript(methodName: String, param: String): String =
        String.format("javascript:window.%s(%s);", methodName, param)

    /**
     * 执行 js 脚本，依赖新版 WebView 技术
     */
    @JvmStatic
    fun executeJsScript(webView: WebView, jsScript: String) {
        TLogWrapper.logTagged("JsHelper", "Execute js: $jsScript")
        // Off the main thread, evaluation is launched on Dispatchers.Main and runs later; the
        // result callback is null, so any return value is dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(jsScript, null)
        } else {
            GlobalScope.launch(Dispatchers.Main) { webView.evaluateJavascript(jsScript, null) }
        }
    }
}
