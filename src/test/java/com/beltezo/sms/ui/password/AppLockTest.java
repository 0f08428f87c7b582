package com.beltezo.sms.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheManager;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Test
    public void lockPasswordLocksOnForegroundAndUnlocks() {
        UserPreferences.setCurrentUserName("13800000000");
        ActivityController<SafeSettingActivity> c = Robolectric.buildActivity(SafeSettingActivity.class).setup();
        SafeSettingActivity set = c.get();
        set.passwordInput.setText("2580");
        ((Button) ((LinearLayout) set.passwordInput.getParent()).getChildAt(2)).performClick();
        assertTrue(set.isFinishing());

        c.pause().stop();   // the app goes to the background
        c.start();          // and comes back
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockMainActivity.class.getName(), lock.getComponent().getClassName());

        ActivityController<LockMainActivity> lockScreen = Robolectric.buildActivity(LockMainActivity.class, lock).setup();
        LockMainActivity screen = lockScreen.get();
        assertTrue(LockMainActivity.Companion.isShowing());
        LinearLayout root = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(0);
        input.setText("1111");
        root.getChildAt(1).performClick();
        assertFalse(screen.isFinishing());
        input.setText("2580");
        root.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        lockScreen.destroy(); // the lock screen's showing flag is static
        UserPreferences.prefsEditor.clear().commit(); // the prefs object is static: no lock for later tests
        CacheManager.Companion.getInstance().remove("key_main_safe_setting"); // nor is the lock password's profile
    }
}
