/*
 * Adapts AuthResultCallback onto an AuthActivity: each result is handed, together with the stored
 * activity, to the static AuthActivity.a.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

/**
 * 支付宝授权回调适配器
 */
public final class AuthCallbackAdapter implements AuthResultCallback {

    public final AuthActivity activity;

    public AuthCallbackAdapter(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthResult(PluginResult r) {
        AuthActivity.a(activity, r);
    }
}
