package com.beltezo.sms.ui.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ApiClient2;
import unnamed.HostConfig;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /** The message centre fetches a new notice from the message server and shows it unread in its group. */
    @Test
    public void fetchedNoticeShowsUnreadInItsGroup() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        ApiClient2.getInstance().postForString(HostConfig.messageHost + "message/add",
                "{\"MessageID\":9301,\"MessageClass\":\"KNSQ\",\"Title\":\"社区公告\",\"Content\":\"周末维护\",\"SendTime\":1700000000000}",
                new HashMap<>());

        MessageCenterActivity center = (MessageCenterActivity) Screens.start(new Intent(app, MessageCenterActivity.class));
        TextView forum = center.findViewById(R.id.forum_message_content_tv);
        for (long end = System.currentTimeMillis() + 10000; !"社区公告".contentEquals(forum.getText())
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("社区公告", forum.getText().toString());
        assertEquals(View.VISIBLE, center.findViewById(R.id.forum_message_red_point_iv).getVisibility());
    }

    /** Tapping a group opens the message list of that group, under its own title; a row shows its message's text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOnGroupOpensItsList() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        ApiClient2.getInstance().postForString(HostConfig.messageHost + "message/add",
                "{\"MessageID\":9302,\"MessageClass\":\"KNDY\",\"Title\":\"分期到账\",\"Abstract\":\"分期3000元已到账\","
                        + "\"Content\":\"https://t.app.example/app/main\",\"SendTime\":1800000000000}", new HashMap<>());
        MessageCenterActivity center = (MessageCenterActivity) Screens.start(new Intent(app, MessageCenterActivity.class));
        TextView subscribe = center.findViewById(R.id.subscribe_message_content_tv);
        for (int i = 0; i < 250 && !"分期到账".contentEquals(subscribe.getText()); i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        Screens.tap(center.findViewById(R.id.subscribe_message_ly));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(151, next.getIntExtra("keyMessageType", 0));
        MessageListActivity list = (MessageListActivity) Screens.start(next);
        assertEquals("订阅消息", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
        ListView rows = list.findViewById(R.id.message_list_lv);
        for (int i = 0; i < 250 && rows.getChildCount() == 0; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screenshots.save(list, "message_list");
        assertEquals("分期3000元已到账", ((TextView) rows.getChildAt(0).findViewById(R.id.message_content_tv)).getText().toString());
    }

    /** A message group's link (/app/_messageList?messageClass=KNDY, started through ARouter) opens that group's list under its title. */
    @Test
    public void groupLinkOpensItsList() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("https://t.app.example/app/_messageList?messageClass=KNDY")).navigation(page);
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) { // routes pass ARouter's interceptors on its threads first
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        MessageListActivity list = (MessageListActivity) Screens.start(next);
        assertEquals("订阅消息", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
    }
}
