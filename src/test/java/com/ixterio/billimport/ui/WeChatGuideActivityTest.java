package com.ixterio.billimport.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixterio.billimport.R;
import com.ixterio.billimport.ui.main.ImportMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatGuideActivityTest {

    /** The WeChat bill guide, started by its own start(); without WeChat installed it says so, and "done" goes on to the import main page. */
    @Test
    public void noWeChatIsToldAndDoneOpensTheImportMain() throws Exception {
        // started from a screen of the app (start() adds no new-task flag)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WeChatGuideActivity.Companion.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity guide = Robolectric.buildActivity(WeChatGuideActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        guide.findViewById(R.id.openWechatButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有安装微信哦", ShadowToast.getTextOfLatestToast());

        guide.findViewById(R.id.doneButton).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ImportMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("type_show_all", next.getStringExtra("import_main_type"));
    }
}
