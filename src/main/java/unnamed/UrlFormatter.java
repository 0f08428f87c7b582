package unnamed;

/** A url as the logs show it: without its query, which may carry tokens. */
public class UrlFormatter {

    public static String format(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
