package com.beltezo.sms.ui.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.dao.model.Category;
import com.fenritra.usercenter.ui.UserLoginActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CategoryDao;
import unnamed.UserPreferences;

/** A custom category named on the add-category screen is stored under the picked icon and handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomCategoryActivityTest {

    @After
    public void clearUser() {
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void addingACustomCategoryStoresIt() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-category");
        UserPreferences.setCurrentUserName("13800138000");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomCategoryActivity.class).putExtra("type", 0);
        ActivityController<AddCustomCategoryActivity> screen = Robolectric.buildActivity(AddCustomCategoryActivity.class, intent).setup();
        Activity a = screen.get();
        ((EditText) a.findViewById(R.id.newCategoryNameEt)).setText("旅游");
        assertTrue(a.findViewById(R.id.addCategoryBtn).isEnabled());
        a.findViewById(R.id.addCategoryBtn).performClick();
        waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Category added = shadowOf(a).getResultIntent().getParcelableExtra("add_new_category");
        Category stored = CategoryDao.getInstance().queryByNameTypeNotEffective("旅游", 0);
        assertNotNull(stored);
        assertEquals(stored.getId(), added.getId());
        assertEquals(added.getTempIconName(), stored.getTempIconName());
        screen.destroy();
    }

    /** Signed out, 添加 goes to sign-in; the screen it reopens after sign-in still has its type and adds the category. */
    @Test
    public void signedOutAddReopensTheScreenWithItsType() throws Exception {
        Screens.hostServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomCategoryActivity.class).putExtra("type", 0);
        ActivityController<AddCustomCategoryActivity> screen = Robolectric.buildActivity(AddCustomCategoryActivity.class, intent).setup().visible();
        Activity a = screen.get();
        ((EditText) a.findViewById(R.id.newCategoryNameEt)).setText("露营");
        Screens.tap(a.findViewById(R.id.addCategoryBtn));
        Intent reopen = UserLoginActivity.getPendingIntent();
        assertNotNull(reopen);

        UserPreferences.setCurrentUserId("u-category");
        UserPreferences.setCurrentUserName("13800138000");
        ActivityController<AddCustomCategoryActivity> again = Robolectric.buildActivity(AddCustomCategoryActivity.class, reopen).setup();
        Activity b = again.get();
        assertTrue(!b.isFinishing());
        ((EditText) b.findViewById(R.id.newCategoryNameEt)).setText("露营");
        b.findViewById(R.id.addCategoryBtn).performClick();
        waitFor(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertNotNull(CategoryDao.getInstance().queryByNameTypeNotEffective("露营", 0));
        screen.destroy();
        again.destroy();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
