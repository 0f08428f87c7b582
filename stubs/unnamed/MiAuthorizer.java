package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Xiaomi account OAuth SDK (no registry serves it). There is no Xiaomi account
 * service on this host: authorisation answers with an error result, open-API calls answer an error code.
 */
public class MiAuthorizer {

    public MiAuthorizer setAppId(long appId) {
        return this;
    }

    public MiAuthorizer setRedirectUrl(String url) {
        return this;
    }

    public MiAuthorizer setScope(int[] scope) {
        return this;
    }

    public MiAuthorizer setSkipConfirm(boolean skip) {
        return this;
    }

    public MiAuthFuture startGetAccessToken(Activity activity) {
        return new MiAuthFuture(new MiAuthResult(-1, "no Xiaomi account service"));
    }

    public MiAuthFuture callOpenApi(Activity activity, long appId, String path, String accessToken,
                                    String tokenType, String macKey) {
        return new MiAuthFuture("{\"code\":-1}");
    }
}
