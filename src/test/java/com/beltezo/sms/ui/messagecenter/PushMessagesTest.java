package com.beltezo.sms.ui.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.service.PushHandleService;
import com.beltezo.sms.ui.message.MessageDetailActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient2;
import unnamed.HostConfig;
import unnamed.MessageItem;
import unnamed.MessageRepository;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /** J31: the push's fetch-messages command brings the server's new message into the store; the centre shows it unread. */
    @Test
    public void fetchCommandStoresTheServersMessage() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        postMessage(9401, "账单已出", "本月账单已出");

        Robolectric.buildService(PushHandleService.class,
                new Intent().putExtra("pushMsgStr", "{\"cmd\":\"FetchFeideeMessage\"}")).create().startCommand(0, 1);
        MessageItem stored = waitForMessage(150);
        assertEquals("账单已出", stored.getTitle());
        assertEquals(0, stored.getReadStatus());

        MessageCenterActivity center = (MessageCenterActivity) Screens.start(new Intent(app, MessageCenterActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账单已出", ((TextView) center.findViewById(R.id.system_message_content_tv)).getText().toString());
    }

    /** J37: a message of the list opens its detail, read; 删除 confirmed drops it from the store. */
    @Test
    public void messageOpensItsDetailAndIsDeleted() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        postMessage(9402, "系统维护", "");
        Robolectric.buildService(PushHandleService.class,
                new Intent().putExtra("pushMsgStr", "{\"cmd\":\"FetchFeideeMessage\"}")).create().startCommand(0, 1);
        long id = waitForMessage(150).getId();

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app, MessageListActivity.class).putExtra("keyMessageType", 150)).setup().get();
        ListView rows = list.findViewById(R.id.message_list_lv);
        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals("系统维护", ((TextView) detail.findViewById(R.id.message_title_tv)).getText().toString());
        assertEquals(1, MessageRepository.getInstance().getMessage(id).getReadStatus());

        detail.findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MessageRepository.getInstance().getMessage(id));
    }

    private static void postMessage(int id, String title, String content) throws Exception {
        ApiClient2.getInstance().postForString(HostConfig.messageHost + "message/add",
                "{\"MessageID\":" + id + ",\"MessageClass\":\"XT\",\"Title\":\"" + title + "\",\"Content\":\"" + content
                        + "\",\"SendTime\":1700000000000}", new HashMap<>());
    }

    private static MessageItem waitForMessage(int type) throws Exception {
        MessageItem item = null;
        for (int i = 0; i < 200 && (item == null || item.getId() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            item = MessageRepository.getInstance().queryLatest(0, type);
            Thread.sleep(20);
        }
        return item;
    }
}
