package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Query parameter lookups on url strings. */
public final class UrlUtils2 {

    private UrlUtils2() {
    }

    /** The decoded value of name in url's query; null when url is empty, opaque or lacks it. */
    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }

    /** url with each entry of params appended as an encoded query parameter. */
    public static String appendParams(String url, java.util.Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** The decoded value of name in uri's query; null when uri lacks it. */
    public static String getQueryParam(Uri uri, String name) {
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }

    /** The decoded value of name in uri's query; "" when uri lacks it (the bridge's commands switch on it). */
    public static String getParam(Uri uri, String name) {
        String value = getQueryParam(uri, name);
        return value == null ? "" : value;
    }
}
