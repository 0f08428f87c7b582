package com.beltezo.sms.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class AutoUpgradeActivityTest {

    private ActivityController<AutoUpgradeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        AppServer.startDefault().putPage("upgrade", null);
        UserPreferences.prefsEditor.clear().commit();
    }

    /** Starts /app/autoUpgradeActivity and waits until the upgrade service has answered. */
    private AutoUpgradeActivity start(boolean forceWebDownload) throws InterruptedException {
        Screens.hostServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoUpgradeActivity.class)
                .putExtra("IsForceWebDownload", forceWebDownload);
        controller = Robolectric.buildActivity(AutoUpgradeActivity.class, intent).setup();
        AutoUpgradeActivity activity = controller.get();
        for (int i = 0; i < 100 && !activity.isFinishing() && activity.dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** With no newer version out, the check tells the user the app is up to date and closes. */
    @Test
    public void upToDate() throws Exception {
        AutoUpgradeActivity activity = start(false);
        assertEquals("已经是最新版不需要升级", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** A newer version shows its log; "不再提醒" turns reminders off; the update downloads its package. */
    @Test
    public void newerVersionDownloads() throws Exception {
        JsonObject latest = new JsonObject();
        latest.addProperty("appName", "卡片账单");
        latest.addProperty("versionName", "99.0");
        latest.addProperty("versionCode", 99000);
        latest.addProperty("downloadUrl", "https://download.example/app-99.apk");
        latest.addProperty("updateLog", "新增日历#修复问题");
        latest.addProperty("packageSize", "12.5M");
        AppServer.startDefault().putPage("upgrade", latest);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, where the package goes
        AutoUpgradeActivity activity = start(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(withText(dialog.getWindow().getDecorView(), "发现新版本:v99.0") != null);
        assertEquals("新增日历\n修复问题", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString().trim());
        dialog.findViewById(R.id.not_remind_ly).performClick();
        assertFalse(UserPreferences.isUpgradeRemindEnabled());

        dialog.findViewById(R.id.upgrade_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != dialog && confirm.isShowing()) { // not on Wi-Fi: the user confirms the download
            withText(confirm.getWindow().getDecorView(), "确定下载").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("https://download.example/app-99.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertTrue(activity.isFinishing());
    }
}
