package unnamed;

/** Stand-in for the share library's error (the app maker's library, not published): the platform's app is not installed. */
public class AppNotInstalledException extends BaseError {

    public AppNotInstalledException(String errorInfo) {
        super(errorInfo);
    }
}
