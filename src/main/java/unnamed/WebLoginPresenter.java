/*
 * Refreshes the login token and reports the outcome to an activity that hosts a WebView.
 * refreshToken optionally shows progress, wraps requestTokenUpdate in a TaskScheduler callable and
 * keeps the subscription in token. handleRefreshResult then loads the login-result URL into the
 * activity's WebView, dismisses loading and, on failure, shows the session-expired dialog. The
 * activity is held weakly, so each step that needs it returns quietly once it is gone.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.webkit.WebView;

import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

public class WebLoginPresenter {
    public boolean showProgress = false;
    /**
     * Held weakly so that a pending refresh does not keep a closed activity alive.
     */
    public WeakReference<BaseActivity> activityRef;
    public Disposable token;

    public WebLoginPresenter(BaseActivity activity, boolean showProgress) {
        this(activity, showProgress, null);
    }

    public WebLoginPresenter(BaseActivity activity, boolean showProgress, ResultCallback
            callback) {
        activityRef = new WeakReference<>(activity);
        this.showProgress = showProgress;
    }

    public final Boolean requestTokenUpdate() {
        SsjOAuth ssjOAuth = LoginChecker.getCurrentOAuth();
        return ProviderLocator.getUserCenterProvider().updateToken(ssjOAuth);
    }

    public void refreshToken() {
        showLoadingIfNeeded();
        TaskScheduler.fromCallable(this::requestTokenUpdate).subscribe(new BaseObserver2<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so the caller can dispose of the pending refresh through getToken.
                token = d;
            }

            @Override
            public void handleValue(Boolean success) {
                handleRefreshResult(success);
            }
        });
    }

    public Disposable getToken() {
        return token;
    }

    public final void loadTokenUrl(WebView webView, final boolean success) {
        if (webView == null) {
            return;
        }
        String url = LoginChecker.buildLoginResultUrl(success);
        webView.loadUrl(url);
    }

    public final void handleRefreshResult(final Boolean success) {
        final BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // The URL is loaded even when the activity is finishing; only the dismissal and the dialog
        // are skipped then.
        loadTokenUrl(activity.getWebView(), success);
        if (!activity.isFinishing()) {
            activity.dismissLoading();
        }

        if (!success && !activity.isFinishing()) {
            activity.showSessionExpiredDialog();
        }
    }

    public final void showLoadingIfNeeded() {
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (showProgress) {
            activity.showLoginProgress();
        }
    }

    public static abstract class ResultCallback {
    }
}
