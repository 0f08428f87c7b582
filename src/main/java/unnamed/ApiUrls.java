package unnamed;

/** Base URLs of the app's API services, all from {@link HostConfig#server()}; each ends with "/". */
public final class ApiUrls {

    public static boolean isDebug = false;
    public static String host = HostConfig.server();
    public static String baseUrl = host;
    public static String BASE_URL = host;
    public static String BASE_FORM_URL = host;
    public static String API_URL = host;
    public static String VIS_AD_V2 = host;
    public static String NEW_HTTP_FENRITRA_API_URL = host;
    public static String FENRITRA_TS5_URL = host;
    public static String CONVERGE_BILL_URL = host + "converge-bill-account-api/";

    private ApiUrls() {
    }
}
