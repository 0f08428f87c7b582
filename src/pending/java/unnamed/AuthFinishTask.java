/*
 * Runnable that, when run, passes the stored AuthActivity to the static AuthActivity.k method.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthFinishTask implements Runnable {
    public final AuthActivity activity;

    public AuthFinishTask(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AuthActivity.k(this.activity);
    }
}
