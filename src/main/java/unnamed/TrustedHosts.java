package unnamed;

import java.net.URI;

/** The app's own web hosts (trusted by the in-app browser) and the loan pages on them. */
public final class TrustedHosts {

    public static final String PRIMARY_HOST = URI.create(HostConfig.server()).getHost();
    public static final String SECONDARY_HOST = PRIMARY_HOST;
    public static final String LOAN_URL = HostConfig.loanHost + "loan/loanItems/index.html";
    public static final String QUICK_LOAN_ROUTE = HostConfig.loanHost + "loan/quickLoan/index.html";

    private TrustedHosts() {
    }
}
