/*
 * A lazily created singleton that hands out a session id only while enabled is true; otherwise it
 * returns null. It prefers the id held by SessionIdStore and otherwise falls back to u.a().e().
 * Both methods are synchronized, and enabled starts false with nothing in this class setting it.
 */
package unnamed;

import com.flurry.sdk.u;

public final class FlurrySessionManager {

    public static final String TAG;
    public static FlurrySessionManager instance;
    public boolean enabled = false;

    static {
        TAG = "um5";
    }

    public static synchronized FlurrySessionManager getInstance() {
        if (instance == null) {
            instance = new FlurrySessionManager();
        }
        return instance;
    }

    /**
     * Return session id
     * @return Session id or null
     */
    public final synchronized String getSessionId() {
        if (!enabled) {
            return null;
        }
        if (SessionIdStore.getSessionId() != null) {
            return SessionIdStore.getSessionId();
        }
        return u.a().e();
    }
}
