/*
 * Runs the local backup, restore and upgrade settings screen: each of three rows opens the upgrade
 * page, a backup flow or a restore flow. A backup goes to the default path or to a folder picked
 * in a chooser, which answers through onActivityResult with request code 1. A BackupTask then runs
 * the database backup through TaskScheduler and shows the file path or a failure in a dialog. A
 * restore takes a file from the default folder after a confirmation, or one picked in a chooser
 * (request code 2). A RestoreTask then restores it, toasts the outcome, returns to the home screen
 * and starts background syncs. Both tasks use the activity's single backupService.
 */
package com.beltezo.sms.ui.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ListDialog;
import unnamed.AppInfo;
import unnamed.AppRouter;
import unnamed.BackupException;
import unnamed.BackupPaths;
import unnamed.BaseObserver;
import unnamed.BaseObserver2;
import unnamed.CardAccountService;
import unnamed.ChannelUtils;
import unnamed.CollectionUtils2;
import unnamed.DialogUtils2;
import unnamed.DialogUtils3;
import unnamed.FileCacheUtils;
import unnamed.LoanBillImporter;
import unnamed.PermissionRequester;
import unnamed.PostRestoreHandler;
import unnamed.PreRestoreHandler;
import unnamed.RestoreException;
import unnamed.ValueHolder3;
import unnamed.SettingsBackupService;
import unnamed.StringUtils;
import unnamed.SuiXinLoanService;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.UserPreferences;

@Route(path = "/app/backup")
public class SettingDataAndUpgradeActivity extends BaseActivity implements View.OnClickListener {
    public TitleBarHelper titleBar;
    /**
     * One service instance, shared by BackupTask and RestoreTask.
     */
    public SettingsBackupService backupService = SettingsBackupService.getInstance();
    public LinearLayout upgradeLayout;
    public TextView upgradeLabel;
    public LinearLayout backupLayout;
    public LinearLayout restoreLayout;

    /**
     * Non-static inner class, so each task reaches the activity's dialogs, progress message and
     * backupService. A new task is created per backup request.
     */
    public class BackupTask {
        public String backupFilePath;
        /**
         * Starts empty and stays empty unless the backup returns a non-empty result, so emptiness
         * is what the observer treats as failure.
         */
        public String backupResult = "";

        public BackupTask(String backupFilePath) {
            this.backupFilePath = backupFilePath;
        }

        public static String getBackupResult(BackupTask task) {
            return task.backupResult;
        }

        public static void showResultDialog(BackupTask task, CharSequence message) {
            task.showMessageDialog(message);
        }

        public static String getBackupFilePath(BackupTask task) {
            return task.backupFilePath;
        }

        /**
         * The ValueHolder3 value is unused; the outcome travels through backupResult, which the
         * observer reads afterwards.
         */
        private ValueHolder3 backupData() throws Exception {
            // Runs inside TaskScheduler.runAsync, so the database work stays off the click
            // handler; it must finish before onResult reads backupResult.
            this.backupResult = SettingDataAndUpgradeActivity.this.backupService.backupDatabase(this.backupFilePath);
            return ValueHolder3.of(null);
        }

        public void start() {
            // The progress message stays up until onResult dismisses it, whichever outcome occurs.
            SettingDataAndUpgradeActivity.this.showMessage("正在备份数据,请稍候...");
            TaskScheduler.runAsync(() -> backupData()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onResult(Object result) {
                    SettingDataAndUpgradeActivity.this.dismissMessage();
                    // Null or empty from backupDatabase means failure, shown with a hint to check
                    // the storage card.
                    if (TextUtils.isEmpty(BackupTask.this.backupResult)) {
                        BackupTask.this.showMessageDialog("数据备份失败,请确保你的sd卡可以使用,请重试.");
                        return;
                    }
                    SpannableString spannableString = new SpannableString(BackupTask.this.backupFilePath);
                    // -65536 is opaque red (the value of Color.RED), and 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so only the path itself is coloured.
                    spannableString.setSpan(new ForegroundColorSpan(-65536), 0, BackupTask.this.backupFilePath.length(), 33);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append("数据备份成功,备份文件存放于\n").append(spannableString).append("\n文件夹下,可以直接拷贝到电脑中存放.");
                    BackupTask.this.showMessageDialog(spannableStringBuilder);
                }
            });
        }

        public final void showMessageDialog(CharSequence message) {
            // Always a single-button dialog, used for both the success and the failure text.
            DialogUtils3.showSingleButtonDialog(SettingDataAndUpgradeActivity.getDialogContext(SettingDataAndUpgradeActivity.this),
                    "提示", message, "确定");
        }
    }

    /**
     * Non-static inner class carrying the restore source and the text to toast when it ends. A new
     * task is created per restore request.
     */
    public class RestoreTask {
        public final String dataDir;
        /**
         * Stays at the success text unless restoreBackup fails; a failure text or the exception's
         * message replaces it.
         */
        public String resultMessage = "数据恢复成功";

        public RestoreTask(@NonNull String dataDir) {
            this.dataDir = dataDir;
        }

        public static void finishRestore(RestoreTask task, Boolean result) {
            task.onRestoreFinished(result);
        }

        /**
         * The sequence is fixed: prepare, pause 3 seconds, restore, pause 1 second. The returned
         * Boolean is true on every path, so the real outcome reaches the user only through
         * resultMessage.
         */
        public Boolean restoreData() {
            // PreRestoreHandler.prepare must come before restoreBackup.
            PreRestoreHandler.prepare();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                TLogWrapper.error("其他", "MyMoneySms", "SettingDataAndUpgradeActivity", e);
                // Restores the interrupt flag and carries on with the restore rather than aborting
                // it.
                Thread.currentThread().interrupt();
            }
            try {
                // PostRestoreHandler and the preset-category flag are touched only when
                // restoreBackup returns true.
                if (SettingDataAndUpgradeActivity.this.backupService.restoreBackup(this.dataDir)) {
                    PostRestoreHandler.onRestored();
                    UserPreferences.setCreatePresetCategory(false);
                } else {
                    this.resultMessage = "数据恢复失败";
                }
            } catch (BackupException | RestoreException e) {
                TLogWrapper.error("其他", "MyMoneySms", "SettingDataAndUpgradeActivity", e);
                // Either exception type ends the restore, and the exception's own message is what
                // the user sees.
                this.resultMessage = e.getMessage();
            }
            try {
                Thread.sleep(1000);
                return Boolean.valueOf(true);
            } catch (InterruptedException e) {
                TLogWrapper.error("其他", "MyMoneySms", "SettingDataAndUpgradeActivity", e);
                Thread.currentThread().interrupt();
                return Boolean.valueOf(true);
            }
        }

        public void start() {
            // Shows the progress message and sets the card-layout preference before the async work
            // starts.
            prepareRestore();
            TaskScheduler.runAsync(this::restoreData).subscribe(new BaseObserver<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    onRestoreFinished(result);
                }
            });
        }

        public final void prepareRestore() {
            SettingDataAndUpgradeActivity.this.showMessage("正在恢复数据,请稍候...");
            // Forces the main card layout preference to expanded before restoring.
            if (!UserPreferences.isMainCardLayoutExpanded()) {
                UserPreferences.setMainCardLayoutExpanded(true);
            }
        }

        public final void onRestoreFinished(Boolean result) {
            // Runs for every outcome, because restoreData always completes with true.
            SettingDataAndUpgradeActivity.this.dismissMessage();
            ToastUtils.show(this.resultMessage);
            NewBillFragment.startHome(SettingDataAndUpgradeActivity.getNewBillContext(SettingDataAndUpgradeActivity.this));
            // The two sync calls run through TaskScheduler.execute after navigation, so the return
            // to home is not held up by them.
            TaskScheduler.execute(() -> clearDataCaches());
        }

        public static void clearDataCaches() {
            // Calls each service's lazily created instance; the first call may create it.
            SuiXinLoanService.Companion.getLazyInstance().startSyncIfEnabled();
            LoanBillImporter.Companion.getLazyInstance().syncIfLoggedIn();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting_data_and_upgrade_activity);
        // initViews must come before bindClickListeners and refreshUpgradeStatus, since both read
        // the view fields it sets.
        initViews();
        bindClickListeners();
        refreshUpgradeStatus();
    }

    public final void initViews() {
        this.titleBar = new TitleBarHelper(this);
        this.upgradeLayout = (LinearLayout) findViewById(R.id.app_upgrade_ly);
        this.upgradeLabel = (TextView) findViewById(R.id.app_upgrade_label_tv);
        this.backupLayout = (LinearLayout) findViewById(R.id.backup_data_ly);
        this.restoreLayout = (LinearLayout) findViewById(R.id.restore_data_ly);
    }

    @Override
    public void initPageParams(Map<String, String> map) {
        map.put("ActivityName", "SettingDataAndUpgradeActivity");
    }

    public final void bindClickListeners() {
        this.upgradeLayout.setOnClickListener(this);
        this.backupLayout.setOnClickListener(this);
        this.restoreLayout.setOnClickListener(this);
    }

    public final boolean isSdCardAvailable() {
        if (FileCacheUtils.isExternalStorageMounted()) {
            return true;
        }
        ToastUtils.show("sd卡不可用.");
        return false;
    }

    public final void refreshUpgradeStatus() {
        this.titleBar.setTitle("本地备份与升级");
        // These channel checks hide the upgrade row, but its label text is still set below.
        if (ChannelUtils.isSamsung() || ChannelUtils.isAmazon() || ChannelUtils.isHuaweiProSuffix()) {
            // These channels get no upgrade entry.
            this.upgradeLayout.setVisibility(View.GONE);
        }
        // Compares the version code stored from the website with the installed one. With stored
        // 120 and installed 110 and name "2.1", the label reads "发现新版本: 2.1". With an empty name
        // it reads "发现新版本" with no colon.
        if (UserPreferences.getWebSiteNewVersionCode() > AppInfo.getVersionCode()) {
            String webSiteNewVersionName = UserPreferences.getWebSiteNewVersionName();
            this.upgradeLabel.setText("发现新版本" + (StringUtils.isNotEmpty(webSiteNewVersionName) ? ": " + webSiteNewVersionName : webSiteNewVersionName));
            return;
        }
        this.upgradeLabel.setText("已是最新版本");
    }

    public final void showRestoreDialog() {
        // Item 0 restores from the default folder, item 1 opens the directory chooser, and item 2
        // (cancel) falls to default and does nothing.
        ListDialog dialog = new ListDialog(this.activityContext, null, new String[]{"从默认文件夹恢复", "从自定义文件夹恢复", "取消"});
        dialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                switch (which) {
                    case 0:
                        // On failure, isSdCardAvailable has already shown its own toast, so this
                        // branch returns silently.
                        if (checkSdCardAvailable(SettingDataAndUpgradeActivity.this)) {
                            List<File> backupFiles = new ArrayList<>();
                            try {
                                // A BackupException is logged and leaves the list empty, which
                                // leads to the "never backed up" toast.
                                backupFiles = getBackupService(SettingDataAndUpgradeActivity.this).listBackupFiles();
                            } catch (BackupException e) {
                                TLogWrapper.error("其他", "MyMoneySms", "SettingDataAndUpgradeActivity", e);
                            }
                            if (backupFiles.size() > 0) {
                                showBackupFileChooser(backupFiles);
                                return;
                            } else {
                                ToastUtils.show("您还没有备份过数据.");
                                return;
                            }
                        }
                        return;
                    case 1:
                        // The chooser opens only after the permission observer delivers; its
                        // result returns through onActivityResult as request code 2.
                        PermissionRequester.with(getRestorePermissionActivity(SettingDataAndUpgradeActivity.this)).request(new BaseObserver2<String[]>() {
                            @Override
                            public void handleValue(String[] permissions) {
                                AppRouter.openDirectoryChooser(getRestoreChooserActivity(SettingDataAndUpgradeActivity.this), "选择备份文件", true, 1, 2);
                            }
                        });
                        return;
                    default:
                        return;
                }
            }
        });
        dialog.show();
    }

    public void showBackupFileChooser(List<File> list) {
        // Parallel arrays: index i in backupNames, the list the user sees, maps to the path at
        // index i in backupPaths.
        String[] backupPaths = new String[list.size()];
        String[] backupNames = new String[list.size()];
        int i = 0;
        for (File file : list) {
            backupPaths[i] = file.getPath();
            String name = file.getName();
            // 46 is the character code of '.', so the shown name is cut at the first dot:
            // "mydata.bak" shows as "mydata".
            backupNames[i] = name.substring(0, name.indexOf(46));
            i++;
        }
        DialogUtils2.createListDialog(this.activityContext, backupNames, "请选择备份文件",
                (dialogInterface, which) -> onRestoreItemSelected(backupPaths, dialogInterface, which)).show();
    }

    private void onRestoreItemSelected(String[] backupPaths, DialogInterface dialogInterface, int which) {
        // The restore needs a confirmation first; the picker closes either way.
        confirmRestore(backupPaths, which);
        dialogInterface.dismiss();
    }

    public final void confirmRestore(final String[] backupPaths, final int index) {
        // No listener is passed for the negative button, so declining only closes the dialog.
        DialogUtils3.showConfirmDialog(this.activityContext, "温馨提示", "恢复备份会清除您本地的数据,您确定要恢复此备份数据吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // index is the position chosen in the picker, which selects the matching entry in
                // backupPaths.
                new RestoreTask(backupPaths[index]).start();
            }
        }, null);
    }

    public final void showBackupDialog() {
        ListDialog dialog = new ListDialog(this.activityContext, "备份到", new String[]{"默认文件夹", "自定义文件夹", "取消"});
        dialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                switch (which) {
                    case 0:
                        try {
                            // getDefaultBackupPath can throw BackupException before any task
                            // starts; its message goes straight to a toast.
                            new BackupTask(BackupPaths.getDefaultBackupPath()).start();
                            return;
                        } catch (BackupException e) {
                            TLogWrapper.error("其他", "MyMoneySms", "SettingDataAndUpgradeActivity", e);
                            ToastUtils.show(e.getMessage());
                            return;
                        }
                    case 1:
                        // The backup chooser's result comes back through onActivityResult as
                        // request code 1.
                        PermissionRequester.with(getPermissionActivity(SettingDataAndUpgradeActivity.this)).request(new BaseObserver2<String[]>() {
                            @Override
                            public void handleValue(String[] permissions) {
                                AppRouter.openDirectoryChooser(getFileChooserActivity(SettingDataAndUpgradeActivity.this), "选择备份文件夹", false, 0, 1);
                            }
                        });
                        return;
                    default:
                        return;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String stringExtra;
        // Code 1 is the backup folder chooser and code 2 is the restore chooser; a cancelled
        // chooser or an empty "dataDir" starts nothing.
        if (requestCode == 1) {
            // A cancelled chooser or an empty "dataDir" starts nothing.
            if (resultCode == RESULT_OK) {
                stringExtra = intent.getStringExtra("dataDir");
                if (!TextUtils.isEmpty(stringExtra)) {
                    new BackupTask(stringExtra).start();
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            stringExtra = intent.getStringExtra("dataDir");
            if (!TextUtils.isEmpty(stringExtra)) {
                new RestoreTask(stringExtra).start();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.app_upgrade_ly) {
            AppRouter.openAutoUpgrade(false);
        } else if (id == R.id.backup_data_ly) {
            onBackupClick();
        } else if (id == R.id.restore_data_ly) {
            showRestoreDialog();
        }
    }

    public final void onBackupClick() {
        // Backup is refused while there are no card accounts; the storage check runs only after
        // that.
        if (CollectionUtils2.isCollectionEmpty(CardAccountService.getInstance().getCardAccounts(true))) {
            ToastUtils.show("你还没有导入过数据哦，去账单页添加一张卡片吧~");
        } else if (isSdCardAvailable()) {
            showBackupDialog();
        }
    }

    /**
     * These static accessors give the inner tasks and anonymous listeners the activity's fields
     * and checks through an explicit instance argument.
     */
    public static AppCompatActivity getPermissionActivity(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.activity;
    }

    public static AppCompatActivity getFileChooserActivity(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.activity;
    }

    public static Context getDialogContext(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.activityContext;
    }

    public static Context getNewBillContext(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.activityContext;
    }

    public static AppCompatActivity getRestorePermissionActivity(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.activity;
    }

    public static AppCompatActivity getRestoreChooserActivity(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.activity;
    }

    public static SettingsBackupService getBackupService(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.backupService;
    }

    public static boolean checkSdCardAvailable(SettingDataAndUpgradeActivity settingDataAndUpgradeActivity) {
        return settingDataAndUpgradeActivity.isSdCardAvailable();
    }
}
