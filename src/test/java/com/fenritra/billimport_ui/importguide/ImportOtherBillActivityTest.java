package com.fenritra.billimport_ui.importguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.remind.AddRemindActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ResourceIds;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class ImportOtherBillActivityTest {

    @After
    public void signOut() {
        UserPreferences.prefsEditor.clear().commit();
    }

    /** The other-bill page opened by its route lists the loan and life bill types; a life bill opens the custom reminder form for it. */
    @Test
    public void billTypesShowAndALifeBillOpensTheReminderForm() throws Exception {
        Screens.hostServices();
        ARouter.getInstance().build("/billImportUI/otherBill").navigation(RuntimeEnvironment.getApplication());
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ImportOtherBillActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ImportOtherBillActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("其他账单", ((TextView) page.findViewById(ResourceIds.title_tv)).getText().toString());
        GridView grid = page.findViewById(ResourceIds.grid_view);
        ListAdapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<>();
        View rent = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            String name = ((TextView) cell.findViewById(ResourceIds.item_import_name_tv)).getText().toString();
            names.add(name);
            if (name.equals("房租")) rent = cell.findViewById(ResourceIds.item_import_ry);
        }
        assertTrue(names.toString(), names.contains("拍拍贷") && names.contains("更多贷款")
                && names.contains("房贷") && names.contains("电费") && names.contains("自定义"));

        // the reminder form's route asks for a signed-in user
        UserPreferences.setCurrentUserId("u-otherbill");
        UserPreferences.setCurrentUserName("13800138000");
        assertTrue(rent.performClick());
        ShadowActivity.IntentForResult opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(page).getNextStartedActivityForResult();
        }
        assertNotNull(opened);
        assertEquals(AddRemindActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("房租", opened.intent.getStringExtra("templateTypeName"));
    }
}
