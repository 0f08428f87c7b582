package com.ixterio.billimport.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import appserver.AppServer;
import com.beltezo.sms.Screens;
import com.google.gson.JsonParser;
import com.ixterio.billimport.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.ApiUrlConfig;
import unnamed.BillImportFacade;
import unnamed.KeyValueStore;

/**
 * The import centre, opened through the import facade, lists the banks and import kinds the
 * server's catalogue holds; its search button opens the search, where typing a bank name shows that
 * bank under its tab and not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportMainActivityTest {

    private static final String CATALOGUE = "{\"tabs\":["
            + "{\"tabId\":\"card\",\"tabTitle\":\"信用卡\",\"infos\":["
            + "{\"sectionTitle\":\"网银导入\",\"sectionData\":["
            + "{\"title\":\"招商银行\",\"keyword\":\"cmb\"},{\"title\":\"工商银行\",\"keyword\":\"icbc\"}]},"
            + "{\"sectionTitle\":\"邮箱导入\",\"sectionData\":[{\"title\":\"QQ邮箱\",\"keyword\":\"qq\"}]}]},"
            + "{\"tabId\":\"loan\",\"tabTitle\":\"网贷\",\"infos\":["
            + "{\"sectionTitle\":\"网贷导入\",\"sectionData\":[{\"title\":\"测试贷\",\"keyword\":\"loan\"}]}]}]}";

    @After
    public void cleanUp() {
        AppServer.startDefault().putPage("billImportMain", null);
        KeyValueStore.Companion.getInstance().remove(ApiUrlConfig.mainResultUrl());
    }

    @Test
    public void centreListsBanksAndSearchFindsTheBank() throws Exception {
        Screens.hostServices();
        AppServer.startDefault().putPage("billImportMain", JsonParser.parseString(CATALOGUE).getAsJsonObject());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(BillImportFacade.openImportMain(caller));
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(ImportMainActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<ImportMainActivity> centre = Robolectric.buildActivity(ImportMainActivity.class, opened).setup();
        View root = centre.get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("招商银行"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("网银导入", "工商银行", "邮箱导入", "QQ邮箱", "网贷")));

        // the toolbar's search button opens the search page
        ImageView searchButton = findSearchButton(root);
        assertNotNull(searchButton);
        searchButton.performClick();
        Intent search = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(ImportSearchActivity.class.getName(), search.getComponent().getClassName());

        ActivityController<ImportSearchActivity> searchPage = Robolectric.buildActivity(ImportSearchActivity.class, search).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = searchPage.get().findViewById(R.id.searchEt);
        View results = searchPage.get().findViewById(R.id.recyclerView);
        waitFor(() -> {
            field.setText("招商");
            return texts(results).contains("招商银行");
        });
        List<String> found = texts(results);
        assertTrue(found.toString(), found.contains("信用卡"));
        assertFalse(found.toString(), found.contains("工商银行"));
        assertFalse(found.toString(), found.contains("测试贷"));
        searchPage.destroy();
        centre.destroy();
    }

    /** The card pages open the centre for online-banking import only: just the banking sections, no tabs. */
    @Test
    public void bankingOnlyCentreListsJustTheBanks() throws Exception {
        Screens.hostServices();
        AppServer.startDefault().putPage("billImportMain", JsonParser.parseString(CATALOGUE).getAsJsonObject());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(BillImportFacade.openImportMainHome(caller));
        ActivityController<ImportMainActivity> centre =
                Robolectric.buildActivity(ImportMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        View root = centre.get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("招商银行"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("网银导入", "工商银行")));
        assertFalse(shown.toString(), shown.contains("QQ邮箱"));
        assertFalse(shown.toString(), shown.contains("测试贷"));
        assertFalse(shown.toString(), shown.contains("网贷"));
        centre.destroy();
    }

    /** The import-guide route opens the centre with the caller's flags from the app's context: it starts in a new task. */
    @Test
    public void centreOpensFromTheAppContextWithCallerFlags() {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(BillImportFacade.openImportMainAt(app, Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImportMainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The search page turned (recreated with its view model) finds each bank once. */
    @Test
    public void turnedSearchPageListsTheBankOnce() throws Exception {
        Screens.hostServices();
        AppServer.startDefault().putPage("billImportMain", JsonParser.parseString(CATALOGUE).getAsJsonObject());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(BillImportFacade.openImportMain(caller));
        ActivityController<ImportMainActivity> centre =
                Robolectric.buildActivity(ImportMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        View root = centre.get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("招商银行"));
        findSearchButton(root).performClick();
        ActivityController<ImportSearchActivity> searchPage =
                Robolectric.buildActivity(ImportSearchActivity.class, shadowOf(centre.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        searchPage.recreate();
        waitFor(() -> {
            ((EditText) searchPage.get().findViewById(R.id.searchEt)).setText("招商");
            return texts(searchPage.get().findViewById(R.id.recyclerView)).contains("招商银行");
        });
        List<String> found = texts(searchPage.get().findViewById(R.id.recyclerView));
        assertEquals(found.toString(), 1, found.stream().filter("招商银行"::equals).count());
        searchPage.destroy();
        centre.destroy();
    }

    private static ImageView findSearchButton(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.billimport_icon_search) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = findSearchButton(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under the view (a re-measured layout first). */
    private static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
