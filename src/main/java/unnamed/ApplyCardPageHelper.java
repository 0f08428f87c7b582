package unnamed;

/** The card application home page (the page shared from, and shown in place of a failed load). */
public class ApplyCardPageHelper {

    public static final String PAGE_URL = UrlConfig.getInstance().getKaniuRootUrl();

    public static boolean isApplyCardPage(String url) {
        return StringUtils.isNotEmpty(url) && url.startsWith(PAGE_URL);
    }
}
