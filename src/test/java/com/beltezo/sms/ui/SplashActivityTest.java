package com.beltezo.sms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.beltezo.sms.Screens;
import com.huawei.android.sdk.drm.DrmDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void licenceRefusedShowsDrmDialogAndNoHome() throws Exception {
        Screens.hostServices();
        Activity last = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(DrmDialogActivity.class, last.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
