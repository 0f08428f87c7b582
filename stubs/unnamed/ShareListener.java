package unnamed;

/** Stand-in for the share library's share-result listener (the app maker's library, not published). */
public abstract class ShareListener {
    public void onComplete(String platformName) {
    }

    public void onError(String platformName, BaseError e) {
    }

    public void onCancel(String platformName) {
    }
}
