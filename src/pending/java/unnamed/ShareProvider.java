package unnamed;

/**
 * Share plugin contract: checks availability by plugin id and builds requests and share content.
 */
public interface ShareProvider {

    boolean isAvailable(String pluginId);

    DetailRecord createRequest(AccountBook accountBook);

    ShareInfo createShareContent(String shareText, String shareLink, String imagePath,
                                      String bookId);

}
