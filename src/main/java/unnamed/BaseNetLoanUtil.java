package unnamed;

/** Base of NetLoanUtil: the loan-items page that a loan import's callback url is built on (from the app's host setting). */
public class BaseNetLoanUtil {
    public static String baseUrl = UrlConfig.getInstance().getLoanItemsUrl();
}
