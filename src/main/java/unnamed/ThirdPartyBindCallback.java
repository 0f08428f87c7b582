/*
 * Receives the callbacks of a ThirdPartyLoginHandler authorization started by
 * ThirdPartyProtocolHandler.bindThirdPartyAccount and reports the outcome as one (code, message)
 * pair on the bind emitter, followed by completion. onStart shows the loading dialog, and
 * onUnsupported, onCancel and onError close it and emit codes 6, 3 and 7. A valid onSuccess sends
 * the bind request to the server and leaves closing the dialog and emitting to BindResultObserver.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;

import com.fenritra.base.model.SsjOAuth;
import com.fenritra.usercenter.ThirdPartyLoginHandler;

public class ThirdPartyBindCallback implements ThirdPartyLoginHandler.LoginCallback {

    public final ObservableEmitter<Pair<Integer, String>> emitter;
    public final Activity activity;
    /**
     * Null until onStart runs; DialogUtils2.dismiss receives whatever this holds, including null
     * if a failure callback arrives first.
     */
    public Dialog loadingDialog;

    public ThirdPartyBindCallback(ObservableEmitter<Pair<Integer, String>> emitter, Activity activity) {
        this.emitter = emitter;
        this.activity = activity;
    }

    @Override
    public void onUnsupported(ThirdPartyLoginHandler.AuthData data) {
        DialogUtils2.dismiss(loadingDialog);
        emitter.onNext(new Pair<>(6, "未安装第三方客户端或版本太低"));
        emitter.onComplete();
    }

    @Override
    public void onStart(ThirdPartyLoginHandler.AuthData data) {
        loadingDialog = LoadingDialog.show(activity, "绑定中...");
    }

    @Override
    public void onCancel(ThirdPartyLoginHandler.AuthData data) {
        DialogUtils2.dismiss(loadingDialog);
        emitter.onNext(new Pair<>(3, "绑定失败, 用户取消授权!"));
        emitter.onComplete();
    }

    @Override
    public void onSuccess(ThirdPartyLoginHandler.AuthData data) {
        if (!ThirdPartyLoginHandler.AuthData.isLoginValid(data)) {
            DialogUtils2.dismiss(loadingDialog);
            return;
        }

        TaskScheduler.fromCallable(() -> requestBinding(data))
                .subscribe(new BindResultObserver(this, data));
    }

    @Override
    public void onError(ThirdPartyLoginHandler.AuthData data) {
        DialogUtils2.dismiss(loadingDialog);
        emitter.onNext(new Pair<>(7, "第三方登录未知错误, 请重试"));
        emitter.onComplete();
    }

    public static Dialog getLoadingDialog(ThirdPartyBindCallback callback) {
        return callback.loadingDialog;
    }

    /**
     * Relies on a logged-in user: bindThirdPartyAccount emits code 2 and stops before any login
     * flow when LoginChecker reports no login.
     */
    public static ApiResult requestBinding(ThirdPartyLoginHandler.AuthData data) throws Exception {
        SsjOAuth oAuth = LoginChecker.getCurrentOAuth();
        return ApiService.getInstance().bindThirdParty(
                oAuth.getAccessToken(),
                oAuth.getTokenType(),
                data.getUuid(),
                data.getThirdPartyName(),
                data.getNickName(),
                data.getToken(),
                data.getOpenId());
    }
}
