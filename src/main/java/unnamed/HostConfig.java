package unnamed;

/**
 * The hosts that UrlConfig and the other address holders read. Every host comes from ONE setting, the
 * system property {@code app.server.url}; its default is the replacement server (stubs/AppServer) on
 * 127.0.0.1. Set the property before UrlConfig loads.
 */
public final class HostConfig {

    public static final String SERVER_PROPERTY = "app.server.url";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18480/";

    /** The server address, always ending with "/". */
    public static String server() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String pageHost = server();
    public static String protocolHost = server();
    public static String configHost = server();
    public static String fundApiHost = server();
    public static String docardHost = server();
    public static String commonHost = server();
    public static String kaniuHost = server();
    public static String apiHost = server();
    public static String messageHost = server();
    public static String logUploadHost = server();
    public static String loanHost = server();
    public static String featurePageHost = server();
    public static String backendHost = server();
    public static String webRootHost = server();
    public static String themeHost = server();
    public static String switchHost = server();
    public static String serviceHost = server();
    public static String searchHost = server();
    public static String logCollectHost = server();
    public static String loanFrontHost = server();
    public static String fundHost = server();
    public static String convergeBillHost = server();
    public static String ccermsHost = server();
    public static String bbsHost = server();
    public static String bankListHost = server();
    public static String apiSupportHost = server();
    public static String mailHost = server();

    private HostConfig() {
    }
}
