/*
 * Base screen that sets up the window, status bar and orientation in onCreate, tracks whether it
 * is resumed, and holds a bag of Rx disposables that onDestroy disposes. Each lifecycle callback
 * logs in debug builds. In release builds with statistics enabled, the same callbacks send page
 * statistics instead, so the two paths never run together. A message dialog asked for before
 * onEnterAnimationComplete is parked in pendingMessage and shown once the enter animation ends,
 * but only if the screen is still resumed. Subclasses supply page parameters through
 * initPageParams, which onCreate calls after the window is configured.
 */
package com.fenritra.base.ui.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;
import unnamed.ActivityHelper2;
import unnamed.ActivityMonitor;
import unnamed.AlertDialog2;
import unnamed.AppContextHolder;
import unnamed.AppEnvSecurityManager;
import unnamed.ChannelUtils;
import unnamed.AppRouter;
import unnamed.CutoutCompat;
import unnamed.DimensionUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.Glide;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.PageStatistics;
import unnamed.ProviderLocator;
import unnamed.StatusBarTinter;
import unnamed.StrictModeCompat;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.WebLoginPresenter;




public abstract class BaseActivity extends BaseResultActivity {

    /**
     * Created only in onCreate and only when statusBarDisabled is false; the status-bar setters do
     * nothing while it is null.
     */
    public StatusBarTinter statusBarManager;
    /**
     * True between onResume and onPause; it is set before super.onResume and cleared before
     * super.onPause, so the framework and the lifecycle delegate already see the new value.
     */
    public boolean resumed = false;
    /**
     * Holds the last message asked for before the enter animation finished; a later call
     * overwrites it, so only the newest one is ever shown.
     */
    public String pendingMessage;
    public boolean pendingCancelable = false;
    public LoadingDialog messageDialog;
    public LoadingDialog loadingDialog;
    public WebLoginPresenter popupDialog;

    /**
     * Records the tint last applied. onCreate presets it to the opposite of the wanted state so
     * that setStatusBarDim really applies a colour.
     */
    public boolean statusBarDimmed = true;
    /**
     * Read in onCreate, so a subclass must set it before super.onCreate to skip translucent status
     * and tinting; it is also passed to the lifecycle delegate on every resume.
     */
    public boolean statusBarDisabled = false;
    public boolean sessionExpiredShown;
    public boolean destroyed;
    public boolean enterAnimationDone = false;
    /** This screen, as the context the Kotlin screens hand to routers and helpers. */
    protected final android.content.Context mContext = this;

    /**
     * Created in onCreate, or lazily by addDisposable, and disposed in onDestroy.
     */
    public CompositeDisposable disposables;

    public void disposeAll() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }

    /**
     * Skipped when statistics are off or the name is null or empty, which is what getPageName
     * returns for a page without an "ActivityName" entry.
     */
    public final void endPageStatistics(String pageName) {
        if (AppContextHolder.isStatEnabled() && !TextUtils.isEmpty(pageName)) {
            PageStatistics.onPageEnd(pageName);
        }
    }

    /**
     * Same guards as endPageStatistics; onResume calls this and onPause calls the end method with
     * the same name.
     */
    public final void beginPageStatistics(String pageName) {
        if (AppContextHolder.isStatEnabled() && !TextUtils.isEmpty(pageName)) {
            PageStatistics.onPageStart(pageName, true);
        }
    }

    /**
     * Built from the "ActivityName" entry that initPageParams put into pageInfo during onCreate;
     * for "Home" it returns "pv.Home".
     */
    public final String getPageName() {
        if (pageInfo.get("ActivityName") == null) {//如果当前pageName都没有，那就没有事件记录
            return null;
        }
        return "pv." + pageInfo.get("ActivityName");
    }

    /**
     * Filled by initPageParams in onCreate and read on every resume and pause to build the
     * statistics page name.
     */
    public Map<String, String> pageInfo = new HashMap<>();

    /**
     * 供子类设置页面参数
     */
    public void initPageParams(Map<String, String> map) {
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    public boolean isMessageDialogShowing() {
        if (messageDialog != null && messageDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public boolean isSessionExpiredShown() {
        return sessionExpiredShown;
    }

    /**
     * Sets the full-screen flag. On Android P and above it also passes cutout mode 1 into the
     * window attributes, which take effect only once handed back through setAttributes.
     */
    public void setFullScreen() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Android 9.0 及以上设置刘海屏显示模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CutoutCompat.setCutoutMode(lp, 1);
            }
            window.setAttributes(lp);
        }
    }

    /**
     * 刷新状态栏颜色
     *
     * @param color 颜色id
     */
    public void setStatusBarColor(int color) {
        if (statusBarManager == null) {
            return;
        }

        // The argument is a colour resource id, resolved through getResources before tinting.
        statusBarManager.setTintColor(getResources().getColor(color), getWindow());
    }

    /**
     * 刷新状态栏颜色
     *
     * @param dim 为 true 时设为透明，为 false 时设为半透明黑色
     */
    public void setStatusBarDim(boolean dim) {
        if (statusBarManager == null) {
            return;
        }

        // Only a change of state reaches the tinter: calling setStatusBarDim(true) twice in a row
        // tints once.
        if (dim) {
            if (!statusBarDimmed) {
                statusBarManager.setTintColor(Color.TRANSPARENT, getWindow());
                statusBarDimmed = true;
            }
        } else {
            if (statusBarDimmed) {
                statusBarManager.setTintColor(Color.parseColor("#90000000"), getWindow());
                statusBarDimmed = false;
            }
        }
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags as
        // they were; turning it on also sets the status bar mode through DimensionUtil.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

        if (on) {
            DimensionUtil.setStatusBarMode(this, true, true);
        }
    }

    /**
     * 弹出取消消息框
     *
     * @param message 消息内容
     */
    public void showCancelableMessage(String message) {
        showMessageDialog(message, true);
    }

    /**
     * 弹出消息框
     *
     * @param message 消息内容
     */
    public void showMessage(String message) {
        showMessageDialog(message, false);
    }

    /**
     * Does nothing once the screen is finishing or destroyed. Before the enter animation it only
     * parks the message. After it, the first call creates the dialog and later calls reuse it,
     * updating the text and showing it again if hidden. Example: showMessage("A") then
     * showMessage("B") before the animation ends shows only "B".
     */
    public final void showMessageDialog(final String message, final boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (!enterAnimationDone) {
            this.pendingMessage = message;
            this.pendingCancelable = cancelable;
        } else {
            if (messageDialog == null) {
                messageDialog = LoadingDialog.showMessage(activityContext, message, cancelable, false);
            } else {
                if (!messageDialog.isShowing()) {
                    messageDialog.setMessage(message);
                    messageDialog.show();
                } else {
                    messageDialog.setMessage(message);
                }
            }
        }
    }

    /**
     * Before the enter animation, this drops the parked message so onEnterAnimationComplete shows
     * nothing. Afterwards it dismisses a showing dialog and clears the field, so the next message
     * builds a fresh dialog.
     */
    public void dismissMessage() {
        if (!enterAnimationDone) {
            pendingMessage = null;
            pendingCancelable = false;
            return;
        }

        if (isMessageDialogShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    public void showLoginProgress() {
        // A new dialog is made only when none is showing, so repeated calls keep a single visible
        // progress dialog. It uses the activity field that BaseResultActivity.onCreate sets.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(activity, "登录中...");
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public <T extends View> T findViewOf(int id) {
        return findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Keeps at most one expired-session dialog at a time: the flag is set when the dialog is shown
     * and cleared by either button. When the screen is finishing, the dialog is built but not
     * shown and the flag stays false.
     */
    public void showSessionExpiredDialog() {
        if (isSessionExpiredShown()) {
            return;
        }
        Dialog alertDialog = new AlertDialog2.DialogBuilder(BaseActivity.this).setTitle("温馨提示")
                .setDialogStyle()
                .setMessage("用户信息失效，请重新登录")
                .setPositiveButton("重新登录", this::onReloginConfirm)
                .setNegativeButton("知道了", this::onSessionExpiredDismiss)
                .create();
        if (!isFinishing()) {
            alertDialog.show();
            sessionExpiredShown = true;
        }
    }

    /**
     * closeActivity and closeActivityAnimated both return to the main page through
     * ActivityHelper2. onBackPressed falls back to closeActivity, so subclasses override it to
     * change what back does.
     */
    public void closeActivity() {
        ActivityHelper2.exitToMainPage(this);
    }

    public void closeActivityAnimated() {
        ActivityHelper2.exitToMainPage(this);
    }

    private void onSessionExpiredDismiss(DialogInterface dialog, int which) {
        sessionExpiredShown = false;
    }

    private void onReloginConfirm(DialogInterface dialog, int which) {
        sessionExpiredShown = false;
        // Opens the login screen for a result with request code 9000; the result comes back
        // through onActivityResult.
        AppRouter.openUserLoginForResult(activity, 9000);
    }

    public void showPopup(boolean isLogin) {
        showPopupWithListener(isLogin, null);
    }

    /**
     * Skipped when no user is logged in or the screen is finishing. An earlier presenter's
     * scheduled task is cancelled by its token before a new presenter replaces it and refreshes
     * its token, so only the newest request stays live.
     */
    public void showPopupWithListener(boolean isLogin, WebLoginPresenter.ResultCallback callback) {
        if (!LoginChecker.isLoggedIn() || isFinishing()) {
            return;
        }
        if (popupDialog != null) {
            TaskScheduler.cancel(popupDialog.getToken());
        }

        popupDialog = new WebLoginPresenter(this, isLogin, callback);
        popupDialog.refreshToken();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The lifecycle delegate sees each touch first; when it returns true, the normal view
        // dispatch is skipped.
        return ProviderLocator.getAppProvider().getActivityLifecycle().dispatchTouchEvent(ev)
                || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 记录下收到了result的事件
        TLogWrapper.logTagged(getClass().getSimpleName(), "onActivityResult," + "requestCode:"
                + requestCode + ",resultCode:" + resultCode);
        // BaseResultActivity logs the result again, then hands it to the web view handler, the web
        // function manager and the bridge helper.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // The method is final, so subclasses steer back behaviour through setExitOnBack or by
        // overriding closeActivity.
        if (exitOnBack) {
            ActivityHelper2.exitToMainPage(this);
        } else {
            closeActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onConfigurationChanged");
        }
    }

    public boolean exitOnBack = false;

    public void setExitOnBack(boolean exitOnBack) {
        this.exitOnBack = exitOnBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Routes the persistable-state variant into the plain onCreate so both take the same setup
        // path.
        onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseResultActivity.onCreate sets activityContext and activity, which the dialogs here
        // rely on.
        super.onCreate(savedInstanceState);
        AppEnvSecurityManager.getReporter().onActivityCreated(this);
        setFinishOnTouchOutside(false);
        if (!statusBarDisabled) {
            setTranslucentStatus(true);
            statusBarManager = new StatusBarTinter(this);
            statusBarManager.setTintEnabled(true);
            // Each branch presets the opposite of the wanted state because setStatusBarDim acts
            // only on a change. Below M the bar ends dimmed; from M on it ends transparent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                statusBarDimmed = true;
                setStatusBarDim(false);
            } else {
                statusBarDimmed = false;
                setStatusBarDim(true);
            }
        }
        //API 26 上不设置方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
// 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Subclasses fill pageInfo here; a page that leaves out "ActivityName" sends no page
        // statistics.
        initPageParams(pageInfo);

        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onCreate()");

            // Debug builds only. The VM policy logs leaked activities, closables, SQLite objects
            // and registrations. The thread policy logs slow calls and network use, and
            // penaltyDeathOnNetwork crashes the app on network access from the main thread.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder()
                    .detectActivityLeaks()
                    .detectLeakedClosableObjects()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog();
            builder.detectLeakedRegistrationObjects();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                StrictModeCompat.init(this);
            }
            StrictMode.setVmPolicy(builder.build());
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .detectNetwork()
                    .penaltyLog()
                    .penaltyDeathOnNetwork()
                    .build());
        }
        // Keeps a bag already created by an addDisposable call made before onCreate.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    @Override
    public void onDestroy() {
        resumed = false;
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onDestroy()");
        }
        TLogWrapper.setLogCompression(true);
        destroyed = true;
        // Disposal runs after super.onDestroy. The bag stays disposed, so CompositeDisposable
        // disposes anything added later straight away. Glide's memory cache is then cleared.
        super.onDestroy();
        disposeAll();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // This block runs once per instance. A parked message is shown only if the screen is
        // resumed, and either way it is dropped, so a screen paused in the meantime never shows
        // it.
        if (!enterAnimationDone) {
            enterAnimationDone = true;
            if (pendingMessage != null) {
                if (resumed) {
                    showMessageDialog(pendingMessage, pendingCancelable);
                }
                pendingMessage = null;
                pendingCancelable = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onKeyDown");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                TLogWrapper.logTagged(getClass().getSimpleName(), "**keyCode == KeyEvent.KEYCODE_BACK**");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onNewIntent()#" + intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onPause()");
        } else {
            // 非debug模式下记录页面统计
            endPageStatistics(getPageName());
        }
        resumed = false;
        super.onPause();
        ProviderLocator.getAppProvider().getActivityLifecycle().onActivityPaused(this);
    }

    @Override
    public void onRestart() {
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onRestart()");
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onResume()");
        } else {
            // 非debug模式下记录页面统计
            beginPageStatistics(getPageName());
        }
        resumed = true;

        super.onResume();
        // The delegate also learns whether status-bar handling was turned off.
        ProviderLocator.getAppProvider().getActivityLifecycle().onActivityResumed(this, statusBarDisabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the app provider to check application initialisation on every start, before any
        // statistics are sent.
        checkAppInit();
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onStart()");
        } else {
            // 非debug模式下记录页面统计
            if (AppContextHolder.isStatEnabled()) {
                // Statistics get the channel set and are flushed on each start.
                PageStatistics.setChannel(ChannelUtils.getChannel2());
                PageStatistics.onActivityStart(this);
                PageStatistics.flush();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ProviderLocator.getAppProvider().isDebug()) {
            TLogWrapper.logTagged(getClass().getSimpleName(), "onStop()");
        } else {
            // 非debug模式下记录页面统计
            if (AppContextHolder.isStatEnabled()) {
                PageStatistics.onActivityStop(this);
            }
        }

        // This log runs in every build, unlike the other lifecycle logs.
        TLogWrapper.logTagged(getClass().getSimpleName(), "currentFrontActivity  " + ActivityMonitor.getCurrentActivity());
        ProviderLocator.getAppProvider().getActivityLifecycle().onStop();
    }

    /**
     * Creates the bag lazily, so calls made before onCreate work. After onDestroy the bag is
     * disposed and the added item is disposed at once.
     */
    public void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    public void checkAppInit() {
        ProviderLocator.getAppProvider().checkApplicationInit();
    }
}
