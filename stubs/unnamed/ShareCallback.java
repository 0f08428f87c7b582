package unnamed;

import java.util.Map;

/** Stand-in for the share library's sign-in callback (the app maker's library, not published). */
public abstract class ShareCallback {
    /** data holds what the platform gave back (auth_code, access_token, open_id, auth_result ...). */
    public abstract void onComplete(String platformName, Map<String, Object> data);

    public void onError(String platformName, BaseError e) {
    }

    public void onCancel(String platformName) {
    }
}
