package unnamed;

/** The web screen a web client (LoanWebClient) reports to: the page's title and its loading state. */
public interface WebViewCallback {
    void setTitle(String title);

    void setProgressBarVisible(boolean visible);

    void setLoadingVisible(boolean visible);
}
