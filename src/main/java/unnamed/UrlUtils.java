/*
 * Static helpers for URL strings built on java.net.URI: resolving a relative URL against a base,
 * spotting .gif paths and testing for an http or https scheme.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

public final class UrlUtils {
    public static final Pattern slashPattern = Pattern.compile("/");

    public static String resolveUrl(String url, String baseUrl) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URI uri = new URI(url);
                if (!uri.isAbsolute() && !TextUtils.isEmpty(baseUrl)) {
                    URI baseUri = new URI(baseUrl);
                    if (TextUtils.isEmpty(baseUri.getRawPath())) {
                        baseUri = baseUri.resolve("/");
                    }
                    url = baseUri.resolve(uri).toString();
                }
            } catch (Exception e) {
            }
        }
        return url;
    }

    /** A url whose path ends in .gif, whatever its query. */
    public static boolean isGifUrl(String url) {
        return url != null && url.split("[?#]")[0].toLowerCase().endsWith(".gif");
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        URI toUri = toUri(url);
        if (toUri == null) {
            return false;
        }
        // A URL with no scheme, such as a relative path, counts as http.
        if (toUri.getScheme() == null) {
            return true;
        }
        return "http".equalsIgnoreCase(toUri.getScheme()) || "https".equalsIgnoreCase(toUri.getScheme());
    }

    public static URI toUri(String url) {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
