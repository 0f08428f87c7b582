/*
 * Keeps a process-wide host allowlist that decides whether a WebView page may call native
 * js-bridge methods, and a per-host list of single allowed methods. Every URL is reduced to its
 * host by extractHost before it is stored or compared, so matching is exact on the host and
 * ignores scheme, path and port. checkPermission checks the static host list first, then
 * hostMethodMap, and otherwise answers the request with an error. The singleton also owns an
 * OkHttpClient and builds the POST that sends a page's signed credentials to the auth endpoint.
 */
package unnamed;

import android.text.TextUtils;

import com.beltezo.jssdk.bridge.JsRequest;
import com.beltezo.jssdk.bridge.JsResponse;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainWhitelist {
    /**
     * Eagerly created instance returned by getInstance; the host list is static, so it is shared
     * by every instance.
     */
    public static final DomainWhitelist instance = new DomainWhitelist();
    // 域名白名单列表
    public static List<String> domainWhitelist;
    // 域名 -> 方法白名单 的映射
    public Map<String, List<String>> hostMethodMap = new HashMap<>();

    public static boolean debugMode = false;

    public OkHttpClient okHttpClient;

    public static DomainWhitelist getInstance() {
        return instance;
    }

    // 初始化白名单
    static {
        // Filled once when the class loads; both res-cdn URLs reduce to "res-cdn.example", so that
        // host appears twice here.
        domainWhitelist = new ArrayList<>();
        domainWhitelist.add(extractHost("https://card-portal.example/creditcard/creditcard2/"));
        domainWhitelist.add(extractHost("https://res-cdn.example/public-vue/loan/index.html"));
        domainWhitelist.add(extractHost("https://account-center.example/account-del/index.html"));
        domainWhitelist.add(extractHost("https://user-portal.example/h5/"));
        domainWhitelist.add(extractHost("https://res-cdn.example"));
        domainWhitelist.add(extractHost("https://forum.example/h5/tallyGame/gain.html"));
        domainWhitelist.add(extractHost("https://shop.example"));
    }

    public static String extractHost(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                URL urlObj = new URL(url);
                return urlObj.getHost();
            }
        } catch (Exception ignore) {
            // ignore exception
        }
        return url;
    }

    public void addWhitelistDomains(List<String> domains) {
        if (domains == null || domains.isEmpty()) return;
        for (String domain : domains) {
            String host = extractHost(domain);
            // Hosts already present are skipped, so repeated calls do not grow the shared list.
            if (!domainWhitelist.contains(host)) {
                domainWhitelist.add(host);
            }
        }
    }

    public boolean isInWhitelist(String domain) {
        domain = extractHost(domain);
        return domainWhitelist.contains(domain);
    }

    public DomainWhitelist() {
        // Each instance builds its own client with 30-second connect and read timeouts.
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return this.okHttpClient;
    }

    /**
     * debugMode is static, so this applies to every instance.
     */
    public void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    public Request buildAuthRequest(String corpId,
                                    String timestamp, String nonceStr,
                                    String signature, String url) {
        // api授权
        JSONObject authParam = new JSONObject();
        try {
            authParam.put("corp_id", corpId);
            authParam.put("timestamp", timestamp);
            authParam.put("nonce_str", nonceStr);
            authParam.put("signature", signature);
            // Only the page's host goes into the signed parameters, matching how the allowlists
            // key their entries.
            String urlHost = DomainWhitelist.extractHost(url);
            authParam.put("url", urlHost);
        } catch (JSONException ignore) {
            // ignore it
        }
        Request.Builder requestBuilder = new Request.Builder();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), authParam.toString());
        // The auth service is on the app's server (HostConfig), in debug mode as well.
        String authUrl = HostConfig.apiHost + "v1/client_api_auth/auth_apis";
        return requestBuilder.url(authUrl).post(body).build();
    }

    /**
     * 添加域名访问方法通道
     * @param domain 域名/url 域名等价于host
     * @param methods 域名下允许访问的白名单 js -> native 方法
     */
    public void addMethodWhitelist(String domain, List<String> methods) {
        if (!TextUtils.isEmpty(domain)) {
            domain = extractHost(domain);
            // Replaces any earlier method list for this host; passing a null list leaves the host
            // with no methods allowed.
            hostMethodMap.put(domain, methods);
        }
    }

    /**
     * 检查 js-bridge 权限
     * @param js js-bridge的 js -> native 的请求
     * @return true: 有权限 false: 无权限, 会在JsRequest中直接callback error
     */
    public boolean checkPermission(JsBridgeHandler2 js) {
        if (js == null) return false;

        boolean hasAuthed = false;
        try {
            // The handler is cast to JsRequest to reach its WebView URL and method name; any
            // exception, including a failed cast, ends in false without a callback.
            JsRequest request = (JsRequest) js;
            String url = request.getWebView().getUrl();
            String method = request.method();
            String domain = DomainWhitelist.extractHost(url);

            // 先查询域名白名单
            if (DomainWhitelist.domainWhitelist.contains(domain)) {
                return true;
            }

            List<String> methods = hostMethodMap.get(domain);
            if (methods != null && methods.contains(method)) {
                return true;
            }

            hasAuthed = false;
            // A denied call is answered with error code 65284 through the request's own callback
            // before false is returned.
            request.callback(new JsResponse(
                    false, 65284, "方法未授权", ""
            ));
        } catch (Exception ignore) {
            // ignore exception
        }
        return hasAuthed;
    }
}
