package unnamed;

/** The loan page opened when no other loan address is configured. */
public final class LoanUrls {

    public static String getDefaultLoanUrl() {
        return HostConfig.loanFrontHost + "public-vue/loan-front-common/index.html";
    }

    private LoanUrls() {
    }
}
