package unnamed;

/** Stand-in for the share library's share-result listener (the app maker's library, not published). */
public abstract class ShareListener {
    public void onComplete(String platformName) {
    }

    public void onError(String platformName, BaseError e) {
    }

    public void onCancel(String platformName) {
    }

    public void onShareStart(SharePlatform platform) {
    }

    public void onShareFailed(SharePlatform platform, int code, String message) {
    }

    public void onShareSuccess(SharePlatform platform) {
    }
}
