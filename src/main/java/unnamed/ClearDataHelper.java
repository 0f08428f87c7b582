/*
 * Wipes the app's stored data after a confirmation dialog. ClearDataTask shows a non-cancelable
 * progress dialog and hands clearLocalData to TaskScheduler. On success it dismisses the dialog,
 * resets in-memory state, broadcasts a clear event and schedules a skin engine re-initialization;
 * on error it only dismisses the dialog and logs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.core.vo.LoanAdCardDisplayAccountVo;
import com.beltezo.core.web.fodder.model.FodderInfoBox;
import com.beltezo.sms.widget.menu.FloatViewEngine;

public class ClearDataHelper {
    public static void clearDataAsync() {
        startClearTask();
    }

    public static void clearAllData(Context context) {
        new ClearDataTask(context).execute();
    }

    /**
     * The positive button forwards to onClearConfirmed, which ignores the dialog and button
     * arguments; the negative button gets a null listener.
     */
    public static void showClearConfirm(final Context context) {
        new AlertDialog2.DialogBuilder(context)
                .setTitle("清空全部数据")
                .setMessage("确定清空所有数据?")
                .setPositiveButton("确定", (dialogInterface, which) -> onClearConfirmed(context, dialogInterface, which))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void onClearConfirmed(Context context, DialogInterface dialogInterface, int which) {
        clearAllData(context);
    }

    /**
     * Re-initializes the skin engine from the config manager's skin reader, after finishClear has
     * wiped the settings, and returns ValueHolder3.of(null) as the callable's result.
     */
    public static Object clearDataInBackground() throws Exception {
        SkinEngine.getInstance().initialize(AppConfigManager.getInstance().skinConfigReader);
        return ValueHolder3.of(null);
    }

    public static void startClearTask() {
        TaskScheduler.fromCallable(() -> clearDataInBackground()).subscribe(new BaseObserver<>());

    }

    public static class ClearDataTask {
        public LoadingDialog progressDialog;
        public Context context;

        public ClearDataTask(Context context) {
            this.context = context;
        }

        private ValueHolder3 runClearing() throws Exception {
            clearLocalData();
            return ValueHolder3.of(null);
        }

        /**
         * Clears the persistent stores, then writes fresh preference values (main card layout
         * expanded, preset category flag off). All skin and loan ad display rows are deleted, but
         * from FodderInfoBox only the entry keyed GRZXTT is removed.
         */
        public final void clearLocalData() {
            DataStore.clear();
            AppConfigManager.getInstance().clear();
            UserPreferences.setMainCardLayoutExpanded(true);
            CacheHelper.clearCache();
            ConfigCache.clear();
            SkinPersistence.deleteAll(SkinInfo.class);
            SkinPersistence.deleteAll(LoanAdCardDisplayAccountVo.class);
            String[] keys = new String[]{"GRZXTT"};
            SkinPersistence.remove(FodderInfoBox.class, keys);
            AssetsCardManager.getInstance().resetSettings();
            AdConfigManager.INSTANCE.clearCache();
            UserPreferences.setCreatePresetCategory(false);
        }

        /**
         * showProgress runs first so that progressDialog is set before either callback dismisses
         * it.
         */
        public void execute() {
            this.showProgress();
            TaskScheduler.fromCallable(() -> runClearing()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    finishClear();
                }

                @Override
                public void onError(Throwable e) {
                    progressDialog.dismiss();
                    TLogWrapper.logTagged("SettingHelper", "clean all data failed");
                    super.onError(e);
                }
            });
        }

        /**
         * A failing dismiss is logged, not rethrown, so the state resets and the clear event below
         * still happen.
         */
        public final void finishClear() {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("\u5176\u4ed6", "MyMoneySms", "SettingHelper", e);
            }

            // The store is reset and then re-initialized with the task's context, so later reads
            // work on the wiped data.
            DataStore.reset();
            DataStore.init(context);
            BillPageDelegate.getInstance().setEditMode(true);
            BillPageDelegate.getInstance().finish();
            BillPageDelegate.getInstance().setDelegate(null);
            FloatViewEngine.getInstance().release();
            CacheManager.Companion.getInstance().clear();
            TLogWrapper.logTagged("SettingHelper", "clean all data successful");
            EventBus.send("com.beltezo.clearAllData");
            // Skin re-initialization is scheduled only after the event, and the completion
            // callback runs last with the same context.
            ClearDataHelper.clearDataAsync();
            ClearDataCallback.INSTANCE.onCleared(context);
        }

        public final void showProgress() {
            TLogWrapper.logTagged("SettingHelper", "clean all data begin");
            progressDialog = new LoadingDialog(context);
            progressDialog.setTitle("");
            progressDialog.setMessage("正在清除...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
