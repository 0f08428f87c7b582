package com.beltezo.sms.ui.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FaqData;
import unnamed.FaqItem;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackActivityTest {

    /** The help centre lists the questions of its first tab (card management); an entry opens its own tabs. */
    @Test
    public void helpCentreListsQuestionsAndOpensTopicTabs() {
        ActivityController<HelpAndFeedbackActivity> controller = Robolectric.buildActivity(HelpAndFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpAndFeedbackActivity.class)).setup();
        HelpAndFeedbackActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListView list = ((HelpFragment) activity.fragments.get(0)).expandableListView;
        java.util.List<FaqItem> expected = FaqData.cardManageFaqs();
        assertEquals(expected.size(), list.getExpandableListAdapter().getGroupCount());
        assertEquals(expected.get(0).getQuestion(), ((FaqItem) list.getExpandableListAdapter().getGroup(0)).getQuestion());

        activity.findViewById(R.id.help_ebank_and_email_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(HelpAndFeedbackActivity.ebankEmailTabs, next.getStringArrayExtra("tabTitle"));
        controller.destroy();
    }

    /** 在线客服 opens the contact page that the config service names (the home fetches the configs as it starts). */
    @Test
    public void onlineServiceOpensTheContactPage() throws Exception {
        com.beltezo.sms.Screens.hostServices();
        ActivityController<com.beltezo.sms.ui.main.HomeActivity> home = Robolectric.buildActivity(com.beltezo.sms.ui.main.HomeActivity.class,
                com.beltezo.sms.ui.main.HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        for (int i = 0; i < 250 && unnamed.AdConfigManager.INSTANCE.getConfig("kaniu_helpcenter_onlineservice_new") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ActivityController<HelpAndFeedbackActivity> controller = Robolectric.buildActivity(HelpAndFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpAndFeedbackActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // what the home opened
        ((HelpFragment) controller.get().fragments.get(0)).onlineServiceLayout.performClick();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(QiDianContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unnamed.HostConfig.server() + "kefu", next.getStringExtra("url"));
        controller.destroy();
        home.pause().stop().destroy();
    }
}
