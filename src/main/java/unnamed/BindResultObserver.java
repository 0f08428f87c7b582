/*
 * Handles the server's reply to the bind request that ThirdPartyBindCallback.onSuccess starts: it
 * closes that callback's loading dialog, emits one (code, message) pair on the callback's emitter
 * and then completes it. A successful reply stores the authorization data before code 0 is
 * emitted, and a failed reply emits code 4 with the server's message.
 */
package unnamed;

import android.util.Pair;

import com.fenritra.usercenter.ThirdPartyLoginHandler;

public class BindResultObserver extends BaseObserver<ApiResult> {

    public final ThirdPartyBindCallback bindCallback;
    public final ThirdPartyLoginHandler.AuthData authData;

    public BindResultObserver(ThirdPartyBindCallback bindCallback, ThirdPartyLoginHandler.AuthData data) {
        this.bindCallback = bindCallback;
        this.authData = data;
    }

    @Override
    public void onResult(ApiResult apiResult) {
        DialogUtils2.dismiss(ThirdPartyBindCallback.getLoadingDialog(bindCallback));
        if (apiResult.isSuccess()) {
            AuthDataSaver.saveThirdPartyAccount(authData);
            bindCallback.emitter.onNext(new Pair<>(0, "用户绑定第三方平台账号成功"));
        } else {
            bindCallback.emitter.onNext(new Pair<>(4, apiResult.getMessage()));
        }
        bindCallback.emitter.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        DialogUtils2.dismiss(ThirdPartyBindCallback.getLoadingDialog(bindCallback));
        // A null throwable leaves only the fixed prefix text as the message.
        bindCallback.emitter.onNext(new Pair<>(5, "绑定失败，" + ((e == null) ? "" : e.getMessage())));
        bindCallback.emitter.onComplete();
    }
}
