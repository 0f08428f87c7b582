/*
 * URL-encodes and URL-decodes strings as UTF-8, and splits a URL's query into a key-value map
 * whose values are stored as found, without decoding.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlCodecUtil {

    public static String decode(String encoded) {
        // Null or empty input gives an empty string; an encoding failure is logged and the input
        // is returned unchanged, in both decode and encode.
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        String decoded = encoded;
        try {
            decoded = URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("UrlEncoderUtil", Log.getStackTraceString(e));
        }
        return decoded;
    }

    public static String encode(String decoded) {
        if (TextUtils.isEmpty(decoded)) {
            return "";
        }
        String encoded = decoded;
        try {
            encoded = URLEncoder.encode(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("UrlEncoderUtil", Log.getStackTraceString(e));
        }
        return encoded;
    }

    public static Map<String, String> getUrlParameters(String url) {
        Map<String, String> map = new HashMap<String, String>();
        String param = null;
        // Only the text between the first and second '?' is read; a url of one character or fewer
        // gives an empty map, and a null url throws.
        String[] urlParts = url.split("[?]");
        if (url.length() > 1) {
            if (urlParts.length > 1) {
                param = urlParts[1];
            }

            if (param == null) {
                return map;
            }

            String[] keyVals = param.split("[&]");
            for (String pair : keyVals) {
                // Pairs split on every '=', so 'x?a=1&b&c=2=3' yields a=1, b='' and c=2; an empty
                // pair is skipped, and a repeated key keeps its last value.
                String[] key_val = pair.split("[=]");
                if (key_val.length > 1) {
                    map.put(key_val[0], key_val[1]);
                } else {
                    if (!TextUtils.isEmpty(key_val[0])) {
                        map.put(key_val[0], "");
                    }
                }
            }
        }
        return map;
    }
}
