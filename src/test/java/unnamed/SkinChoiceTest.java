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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SkinChoiceTest {

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /** Skin management lists the kept skins but the one in use; deleting one removes its files and record. */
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

    /** The theme list shows the server's skin; choosing it opens its preview, and "立即下载" fetches its package and makes it the skin in use. */
    @Test
    public void choosingAServedSkinDownloadsAndAppliesIt() throws Exception {
        com.beltezo.sms.Screens.hostServices();
        SkinSelectActivity list = Robolectric.buildActivity(SkinSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkinSelectActivity.class)).setup().get();
        RecyclerView grid = list.findViewById(R.id.skin_rv);
        android.view.View cell = oceanCell(grid);
        assertNotNull("grid children: " + grid.getChildCount() + " items: " + grid.getAdapter().getItemCount(), cell);
        com.beltezo.sms.Screenshots.save(list, "skin_list_served_skin");
        cell.performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SkinPreviewActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1, opened.requestCode);

        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, opened.intent).setup().get();
        android.widget.Button download = preview.findViewById(R.id.download_skin_btn);
        assertEquals("立即下载", download.getText().toString());
        download.performClick();
        for (int i = 0; i < 250 && Shadows.shadowOf(preview).getResultCode() != Activity.RESULT_OK; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(SkinFileDao.INSTANCE.queryById("ocean").isUsing());
        assertEquals("海蓝", AppPrefs.getUsingThemeTitle());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(preview).getResultCode());

        // reopened, the list rescans the kept skins: the downloaded skin keeps its record and stays the one in use
        SkinSelectActivity again = Robolectric.buildActivity(SkinSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkinSelectActivity.class)).setup().get();
        android.view.View using = oceanCell(again.findViewById(R.id.skin_rv)).findViewById(R.id.skin_using_tv);
        com.beltezo.sms.Screenshots.save(again, "skin_list_reopened");
        assertEquals(android.view.View.VISIBLE, using.getVisibility());
        assertTrue(SkinFileDao.INSTANCE.queryById("ocean").isUsing());
    }

    /** The theme list's cell of the served skin 海蓝, once the list has loaded. */
    private static android.view.View oceanCell(RecyclerView grid) throws InterruptedException {
        android.view.View cell = null;
        for (int i = 0; i < 250 && cell == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 320, 2000);
            for (int c = 0; c < grid.getChildCount(); c++) {
                TextView title = grid.getChildAt(c).findViewById(R.id.skin_title_tv);
                if (title != null && "海蓝".contentEquals(title.getText())) cell = grid.getChildAt(c);
            }
        }
        return cell;
    }

    /** The next screen the app starts (routes pass ARouter's interceptors on its threads first). */
    private static Intent nextStarted() throws InterruptedException {
        Intent opened = null;
        for (int i = 0; i < 250 && opened == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return opened;
    }

    /**
     * A skin's link (/app/themePreview?theme_id=ocean, started through ARouter) opens its preview, which fetches,
     * downloads and applies the skin; a link naming no served skin goes back to the theme list.
     */
    @Test
    public void themePreviewLinkOpensAndAppliesTheSkin() throws Exception {
        com.beltezo.sms.Screens.hostServices();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build(android.net.Uri.parse("https://t.app.example/app/themePreview?theme_id=nosuch")).navigation(page);
        SkinPreviewActivity unknown = Robolectric.buildActivity(SkinPreviewActivity.class, nextStarted()).setup().get();
        assertEquals(SkinSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(unknown.isFinishing());

        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build(android.net.Uri.parse("https://t.app.example/app/themePreview?theme_id=ocean")).navigation(page);
        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, nextStarted()).setup().get();
        for (int i = 0; i < 250 && Shadows.shadowOf(preview).getResultCode() != Activity.RESULT_OK; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        com.beltezo.sms.Screenshots.save(preview, "skin_preview_by_link");
        assertEquals("海蓝", preview.titleTv.getText().toString());
        assertTrue(SkinFileDao.INSTANCE.queryById("ocean").isUsing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(preview).getResultCode());
    }
}
