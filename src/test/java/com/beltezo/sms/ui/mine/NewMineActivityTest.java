package com.beltezo.sms.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class NewMineActivityTest {

    /** Logged out, the header asks to log in and the entry list shows the page's entries; 设置 opens the settings. */
    @Test
    public void loggedOutHeaderAndEntries() throws Exception {
        UserPreferences.prefsEditor.clear().commit(); // the prefs object is static: an earlier test's login stays in it
        Screens.hostServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMineActivity.class);
        ActivityController<NewMineActivity> controller = Robolectric.buildActivity(NewMineActivity.class, intent).setup();
        NewMineActivity mine = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未登入", ((TextView) mine.findViewById(R.id.mineProfileNicknameTv)).getText().toString());
        RecyclerView entries = mine.findViewById(R.id.mineConfigEntryRecyView);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        entries.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView title = entries.getChildAt(i).findViewById(R.id.mineEntryTitleTv);
            titles.add(title == null ? "" : title.getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("我的账户") && titles.contains("设置"));

        // 设置 (the default entry's link https://t.app.example/mineSettings) opens the app's own settings screen
        entries.getChildAt(titles.indexOf("设置")).performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) { // the link is routed off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy(); // leaves the app's event bus
    }
}
