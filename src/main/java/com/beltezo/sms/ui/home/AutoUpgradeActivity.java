/*
 * Runs a window-less activity that checks for a newer app version and guides the user to it.
 * onCreate checks the network, then fetchUpdateInfoAsync loads version info on a background task,
 * which records failures in hasError and networkError rather than throwing; the emitted result
 * then calls showUpgradeDialog. That method either finishes with a toast or shows the changelog
 * dialog, whose update button opens the market page or goes through confirmOrDownload, which asks
 * before a non-wifi download. updateInfo, dialog and context are shared across these steps, so
 * context must be set before any dialog is built.
 */
package com.beltezo.sms.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.base.vendor.download.DownloadCenter;
import com.fenritra.base.vendor.download.DownloadRequest;

import java.util.Map;

import unnamed.AlertDialog2;
import unnamed.AppInfo;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.FeideeSmsProduct;
import unnamed.FileCacheUtils;
import unnamed.FodderException;
import unnamed.MarketLauncher;
import unnamed.NetworkTypeUtil;
import unnamed.AppContextHolder;
import unnamed.ValueHolder3;
import unnamed.ServiceException;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.ToastUtils;
import unnamed.UpgradeResult;
import unnamed.UserPreferences;

/**
 * 实现带有更新提示的自动更新程序
 */
@Route(path = "/app/autoUpgradeActivity")
public class AutoUpgradeActivity extends BaseActivity {
    /**
     * Filled from the intent by ARouter injection; when true the update button skips the app
     * market and downloads the package directly.
     */
    @Autowired(name = "IsForceWebDownload")
    public boolean forceWebDownload = false;

    public Context context;

    /**
     * Stays null unless the background fetch succeeds; showUpgradeDialog treats null like an
     * error.
     */
    public UpgradeResult.VersionInfo updateInfo;

    /**
     * Kept so the button handlers and onDestroy can dismiss the changelog dialog.
     */
    public AlertDialog2 dialog = null;
    public Boolean falseValue = Boolean.FALSE;

    /**
     * hasError marks any failed fetch; networkError is also set, for FodderException only, and
     * picks the network message over the server one.
     */
    public boolean hasError = false;
    public boolean networkError = false;

    public static void notifyUpdateInfoLoaded(AutoUpgradeActivity autoUpgradeActivity) {
        autoUpgradeActivity.showUpgradeDialog();
    }

    /**
     * Both catches swallow the failure, so the holder is still returned and emitted and the
     * outcome is read from the flags; after a successful fetch the thread waits 500 ms before
     * returning.
     */
    private ValueHolder3 loadUpdateInfo() throws Exception {
        try {
            this.updateInfo = FeideeSmsProduct.getInstance().fetchUpgradeInfo();
            Thread.sleep(500);
        } catch (FodderException e) {
            this.hasError = true;
            this.networkError = true;
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        } catch (Exception e) {
            this.hasError = true;
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        }
        return ValueHolder3.of(null);
    }

    private void onConfirmDownloadClick(UpgradeResult.VersionInfo info, DialogInterface dialogInterface, int which) {
        startDownload(info);
        finish();
    }

    private void onCancelDownloadClick(DialogInterface dialogInterface, int which) {
        finish();
    }

    /**
     * Checking the box turns reminders off, because the stored flag is the inverse of isChecked.
     */
    public static void onRemindCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        UserPreferences.setUpgradeRemindEnabled(!isChecked);
    }

    private void onCancelClick(View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        }
        finish();
    }

    private void onUpdateClick(View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        }
        // The package is downloaded directly when forced or when no market app exists; otherwise
        // the market page opens and the activity finishes at once.
        if (forceWebDownload) {
            confirmOrDownload(this.updateInfo);
        } else if (MarketLauncher.hasMarketApp()) {
            MarketLauncher.launchOwnMarketPage(context);
            finish();
        } else {
            confirmOrDownload(this.updateInfo);
        }
    }

    public final void fetchUpdateInfoAsync() {
        showCancelableMessage("正在获取软件新版本信息...");
        // The value emitted by loadUpdateInfo is what moves the flow on to showUpgradeDialog.
        TaskScheduler.runAsync(this::loadUpdateInfo).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object object) {
                notifyUpdateInfoLoaded(AutoUpgradeActivity.this);
            }
        });
    }

    public final void checkNetworkAndUpdate() {
        if (NetworkTypeUtil.isNetworkAvailable()) {
            startUpdateCheck();
        } else {
            ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.");
            finish();
        }
    }

    /**
     * Requires mounted external storage; on wifi the download starts without asking, otherwise a
     * non-cancelable dialog makes the user choose, and every path ends in finish.
     */
    public final void confirmOrDownload(final UpgradeResult.VersionInfo info) {
        if (FileCacheUtils.isExternalStorageMounted()) {
            if (NetworkTypeUtil.isWifiConnected(AppContextHolder.getContext())) {
                startDownload(info);
                finish();
                return;
            }
            AlertDialog2.DialogBuilder dialogBuilder = new AlertDialog2.DialogBuilder(context);
            dialogBuilder.setTitle("温馨提示").setTitleCentered();
            dialogBuilder.setMessage("你当前的网络不是wifi,下载新版需要耗费较多的流量和时间,建议在wifi网络环境下下载,你是否确定要下载?");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("确定下载", (dialogInterface, i) -> onConfirmDownloadClick(info, dialogInterface, i));
            dialogBuilder.setNegativeButton("取消下载", (dialogInterface, i) -> onCancelDownloadClick(dialogInterface, i));
            dialogBuilder.create().show();
            return;
        }
        ToastUtils.show("sd卡不可用,无法下载最新的软件安装包");
        finish();
    }

    public final void startDownload(UpgradeResult.VersionInfo info) {
        ToastUtils.show("正在下载卡牛...");
        // Title and description use the app name joined directly to the version name, e.g. "App"
        // and "2.1" give "App2.1"; a ServiceException from enqueue is logged and its message
        // toasted.
        String appNameVersion = info.getAppName() + info.getVersionName();
        DownloadRequest downloadRequest = new DownloadRequest(info.getDownloadUrl());
        downloadRequest.setTitle("正在下载" + appNameVersion);
        downloadRequest.setDescription(appNameVersion);
        downloadRequest.setNotificationVisible(true);
        try {
            DownloadCenter.getInstance().enqueue(context, downloadRequest);
        } catch (ServiceException e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "AutoUpgradeActivity", e);
            ToastUtils.show(e.getMessage());
        }
    }

    public final void startUpdateCheck() {
        fetchUpdateInfoAsync();
    }

    public final void showUpgradeDialog() {
        try {
            dismissMessage();
        } catch (Exception e) {
            TLogWrapper.logTagged("AutoUpgradeActivity", e.getMessage());
        }
        // Errors are checked first so the version comparison never runs on a null updateInfo.
        if (this.hasError || this.updateInfo == null) {
            if (this.networkError) {
                ToastUtils.show("网络连接断开或不稳定,请重试");
            } else {
                ToastUtils.show("服务器错误,请重试");
            }
            finish();
            return;
        }
        try {
            int currentVersionCode = AppInfo.getVersionCode();
            // Only a strictly higher server version code shows the dialog, e.g. 105 against an
            // installed 104; an equal or lower code toasts and finishes.
            if (this.updateInfo.getVersionCode() > currentVersionCode) {
                // The update log uses '#' as a line separator, so "Fix A#Fix B" becomes "Fix
                // A<br/>Fix B<br/>" in the dialog.
                String[] lines = this.updateInfo.getUpdateLog().split("#");
                StringBuilder stringBuilder = new StringBuilder();
                for (String line : lines) {
                    stringBuilder.append(line);
                    stringBuilder.append("<br/>");
                }
                this.dialog = DialogHelper.showUpgradeLogDialog(this.context, "发现新版本:v" + this.updateInfo.getVersionName(), stringBuilder.toString(), "下载包大小为" + this.updateInfo.getPackageSize(), AutoUpgradeActivity::onRemindCheckChanged, this::onCancelClick, this::onUpdateClick);
                return;
            }
            // 17 is the value of Gravity.CENTER.
            ToastUtils.showWithGravity("已经是最新版不需要升级", 17);
            finish();
        } catch (Exception e) {
            ToastUtils.show("系统错误,无法获取软件版本号");
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "AutoUpgradeActivity", e);
            finish();
        }
    }

    @Override
    public void initPageParams(Map<String, String> map) {
        map.put("ActivityName", "AutoUpgradeActivity");
    }

    public void onInjectFinished() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before content
        // is set.
        requestWindowFeature(1);
        super.onCreate(bundle);
        // An empty View is the content, so only the progress message and dialogs are visible.
        setContentView(new View(this));
        ARouter.getInstance().inject(this);
        onInjectFinished();
        // Assigned before the check starts because later dialogs and the download request use it.
        this.context = this;
        checkNetworkAndUpdate();
    }

    @Override
    public void onDestroy() {
        try {
            // Dismissing a showing dialog keeps it from outliving the activity; errors are only
            // logged so super.onDestroy still runs.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            dismissMessage();
        } catch (Exception e) {
            TLogWrapper.logTagged("AutoUpgradeActivity", e.getMessage());
        }
        super.onDestroy();
    }
}
