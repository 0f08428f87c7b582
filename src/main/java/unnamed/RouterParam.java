package unnamed;

/**
 * What routing needs from the app: the host of its route links, its web root, whether the app lock
 * is on, and its info string.
 */
public interface RouterParam {

    String getHost();

    String getRootUrl();

    boolean isLockEnabled();

    String getAppInfo();
}
