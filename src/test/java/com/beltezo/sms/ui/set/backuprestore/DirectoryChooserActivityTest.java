package com.beltezo.sms.ui.set.backuprestore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectoryChooserActivityTest {

    /** The backup folder chosen goes back to the backup screen as "dataDir". */
    @Test
    public void chosenFolderGoesBackAsDataDir() {
        Intent route = new Intent(RuntimeEnvironment.getApplication(), DirectoryChooserActivity.class)
                .putExtra("title", "选择备份文件夹").putExtra("dir", false).putExtra("chooseMode", 0);
        DirectoryChooserActivity activity = Robolectric.buildActivity(DirectoryChooserActivity.class, route).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((Button) ((LinearLayout) content.getChildAt(0)).getChildAt(1)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("dataDir"));
    }
}
