package unnamed;

/**
 * The loan page scripts of a product. Their rules come from the loan script service, which the
 * replacement server does not serve: a page asking for its script is logged.
 */
public class LoanJsWebService {

    private static final LoanJsWebService INSTANCE = new LoanJsWebService();

    public static LoanJsWebService getInstance() {
        return INSTANCE;
    }

    public void loadLoanJs(String productId, String source, String url, int sceneType) {
        TLogWrapper.logSubTagged("LoanJsWebService", "loanjs", "load js: " + productId + " " + source
                + " " + sceneType + " " + UrlFormatter.format(url));
    }
}
