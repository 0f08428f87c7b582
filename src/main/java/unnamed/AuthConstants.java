package unnamed;

/**
 * The app's credentials at the mobile operator's one-click sign-in gateway (APP_SECRET is kept
 * encrypted, DefaultCrypt). This build has no operator account: both are empty, and the
 * operator SDK stand-in (LogHelper) answers without a token.
 */
public class AuthConstants {
    public static final String APP_ID = "";
    public static final String APP_SECRET = "";
}
