package unnamed;

/** Addresses of the bill-import service (bank, mail and loan-site logins and fetches). */
public final class ApiUrlConfig {

    public static final ApiUrlConfig INSTANCE = new ApiUrlConfig();

    private static String base() {
        return HostConfig.server() + "bill-import/";
    }

    public String helpUrl() {
        return HostConfig.featurePageHost + "bill-import-guide/index.html";
    }

    public static String loginUrl() {
        return base() + "login";
    }

    /** Ends with its parameter's name: the caller adds "=" and the session id. */
    public static String pollUrl() {
        return base() + "poll?session_id";
    }

    /** Ends with its parameter's name: the caller adds "=" and the session id. */
    public static String pollLoginUrl() {
        return base() + "pollLogin?session_id";
    }

    public static String cancelLoginUrl() {
        return base() + "cancelLogin";
    }

    public static String captchaImageUrl() {
        return base() + "captchaImage";
    }

    public static String captchaPhoneUrl() {
        return base() + "captchaPhone";
    }

    public static String loginSafetyCertificateUrl() {
        return base() + "safetyCertificate";
    }

    public static String mainResultUrl() {
        return base() + "mainResult";
    }

    public static String jdBtBillUrl() {
        return base() + "jdBtBill";
    }

    public static String cardRelateUrl() {
        return base() + "cardRelate";
    }

    public static String getFetchBillUrl() {
        return base() + "fetchBill";
    }

    public static String getReportLoanUrl() {
        return base() + "reportLoan";
    }

    public static String getNetLoanBaseUrl() {
        return base() + "netloan/";
    }

    private ApiUrlConfig() {
    }
}
