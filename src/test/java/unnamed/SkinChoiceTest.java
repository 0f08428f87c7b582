package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beltezo.core.model.SkinFileInfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.skin.SkinManageActivity;
import com.beltezo.sms.ui.skin.SkinPreviewActivity;
import com.beltezo.sms.ui.skin.SkinSelectActivity;
import org.robolectric.shadows.ShadowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SkinChoiceTest {

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /** J13: skin management lists the kept skins but the one in use; deleting one removes its files and record. */
    @Test
    public void skinManagementDeletesAKeptSkin() throws IOException {
        File red = new File(SkinEngine.getInstance().skinDir, "red");
        write(new File(red, "skin_profile.json"), "{\"SkinProfile\":{\"skinId\":\"red\",\"title\":\"红色\"}}");

        Intent route = new Intent(RuntimeEnvironment.getApplication(), SkinManageActivity.class);
        SkinManageActivity activity = Robolectric.buildActivity(SkinManageActivity.class, route).setup().get();
        RecyclerView list = activity.findViewById(R.id.skin_manage_rv);
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        assertEquals("红色", ((TextView) list.getChildAt(0).findViewById(R.id.skin_manage_title_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.skin_manage_delete_tv).performClick();
        assertTrue(!red.exists() && SkinFileDao.INSTANCE.queryById("red") == null);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    /** J13: the theme list shows a kept skin; choosing it opens its preview, and "使用" makes it the skin in use. */
    @Test
    public void choosingASkinInTheListAppliesIt() throws IOException {
        File green = new File(SkinEngine.getInstance().skinDir, "green");
        write(new File(green, "skin_profile.json"),
                "{\"SkinProfile\":{\"skinId\":\"green\",\"title\":\"绿色\",\"category\":\"经典主题\"}}");
        write(new File(green, "skinInfo_light.json"), "{\"SkinInfo\":{\"mainTextColor\":\"#333333\"}}");
        SkinFileInfo kept = new SkinFileInfo();
        kept.setSkinId("green");
        kept.setTitle("绿色");
        kept.setCategory("经典主题");
        kept.setLocalPath("green");
        kept.setFileName("green");
        kept.setStatus(2);
        SkinEngine.getInstance().saveSkinFileInfo(kept);

        SkinSelectActivity list = Robolectric.buildActivity(SkinSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkinSelectActivity.class)).setup().get();
        RecyclerView grid = list.findViewById(R.id.skin_rv);
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        android.view.View cell = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.skin_title_tv);
            if (title != null && "绿色".contentEquals(title.getText())) cell = grid.getChildAt(i);
        }
        assertNotNull("grid children: " + grid.getChildCount() + " items: " + grid.getAdapter().getItemCount(), cell);
        cell.performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SkinPreviewActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1, opened.requestCode);

        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, opened.intent).setup().get();
        android.widget.Button use = preview.findViewById(R.id.download_skin_btn);
        assertEquals("使用", use.getText().toString());
        use.performClick();
        assertTrue(SkinFileDao.INSTANCE.queryById("green").isUsing());
        assertEquals("绿色", AppPrefs.getUsingThemeTitle());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(preview).getResultCode());
    }
}
