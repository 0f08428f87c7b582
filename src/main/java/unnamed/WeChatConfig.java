package unnamed;

/**
 * The app's id at the WeChat open platform. This build has no WeChat account: the id is empty, as
 * the other platform ids (ThirdPartyConfig) are.
 */
public class WeChatConfig {
    public static final String APP_ID = "";
}
