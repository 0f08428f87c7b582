package unnamed;

/**
 * The app's ids at the third-party sign-in platforms (Weibo, Xiaomi, the mobile operator). This
 * build has no platform accounts: the ids are empty and the platform SDK stand-ins sign nobody in.
 */
public class ThirdPartyConfig {
    public static final String WEIBO_APP_KEY = "";
    public static final long XIAOMI_APP_ID = 0L;
    public static final String CMCC_APP_ID = "";
    public static final String CMCC_APP_KEY = "";
}
