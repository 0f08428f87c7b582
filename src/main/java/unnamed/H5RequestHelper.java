package unnamed;

import android.util.Base64;
import android.webkit.WebView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Requests a web page asks the app to make for it (fenritra://app/getRequest, postFormRequest,
 * postBodyRequest, getImageRequest). params is JSON: url, params (the query, form or body
 * fields), headers and callback, the page function that gets the answer (null on failure).
 */
public final class H5RequestHelper {

    private H5RequestHelper() {
    }

    public static void get(WebView view, String params) {
        request(view, params, 0);
    }

    public static void postForm(WebView view, String params) {
        request(view, params, 1);
    }

    public static void postBody(WebView view, String params) {
        request(view, params, 2);
    }

    /** The answer is the picture as a data url. */
    public static void getImage(WebView view, String params) {
        request(view, params, 3);
    }

    private static void request(WebView view, String params, int kind) {
        TaskScheduler.execute(() -> {
            String callback = null;
            String answer = "null";
            try {
                JSONObject request = new JSONObject(params);
                callback = request.optString("callback", null);
                String url = request.getString("url");
                JSONObject fields = request.optJSONObject("params");
                Map<String, String> headers = toMap(request.optJSONObject("headers"));
                String body;
                if (kind == 0) {
                    body = ApiClient2.getInstance().get(url, toMap(fields), headers);
                } else if (kind == 1) {
                    body = ApiClient2.getInstance().postForm(url, toMap(fields), headers);
                } else if (kind == 2) {
                    body = ApiClient2.getInstance().postJson(url, fields == null ? "{}" : fields.toString(), headers);
                } else {
                    body = "data:image/*;base64," + Base64.encodeToString(download(url), Base64.NO_WRAP);
                }
                answer = JSONObject.quote(body);
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "H5RequestHelper", e);
            }
            final String name = callback;
            final String result = answer;
            ThreadUtil.runOnMain(() -> JsHelper.executeJs(view, name, result));
        });
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    private static byte[] download(String url) throws Exception {
        URL target = new URL(url);
        String protocol = target.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new IllegalArgumentException("Unsupported url scheme: " + protocol);
        }
        try (InputStream in = target.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
