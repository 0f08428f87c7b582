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

    /** J31: the push's fetch-messages command brings the server's new message into the store, unread. */
    @Test
    public void fetchCommandStoresTheServersMessage() throws Exception {
        Screens.hostServices();
        postMessage(9401, "账单已出", "本月账单已出", 1800000000000L);

        Robolectric.buildService(PushHandleService.class,
                new Intent().putExtra("pushMsgStr", "{\"cmd\":\"FetchFeideeMessage\"}")).create().startCommand(0, 1);
        assertEquals(0, waitForMessage("账单已出").getReadStatus());
    }

    /** J37: a message tapped in its list opens its detail, read; 删除 confirmed drops it from the store. */
    @Test
    public void messageOpensItsDetailAndIsDeleted() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        postMessage(9402, "系统维护", "", 1700000000000L);
        Robolectric.buildService(PushHandleService.class,
                new Intent().putExtra("pushMsgStr", "{\"cmd\":\"FetchFeideeMessage\"}")).create().startCommand(0, 1);
        MessageItem message = waitForMessage("系统维护");
        long id = message.getId();

        // the row tapped in the system messages' list
        MessageListActivity list = (MessageListActivity) Screens.start(MessageListActivity.createIntent(app, 150));
        ListView rows = list.findViewById(R.id.message_list_lv);
        for (int i = 0; i < 200 && (rows.getAdapter() == null || rows.getAdapter().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        int row = 0;
        while (((MessageItem) rows.getAdapter().getItem(row)).getId() != id) row++;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getAdapter().getItemId(row));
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

    private static void postMessage(int id, String title, String content, long time) throws Exception {
        ApiClient2.getInstance().postForString(HostConfig.messageHost + "message/add",
                "{\"MessageID\":" + id + ",\"MessageClass\":\"XT\",\"Title\":\"" + title + "\",\"Content\":\"" + content
                        + "\",\"SendTime\":" + time + "}", new HashMap<>());
    }

    /** The unread system message of this title, once the fetch has stored it. */
    private static MessageItem waitForMessage(String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (MessageItem item : MessageRepository.getInstance().queryMessages(0, new int[] {150})) {
                if (title.equals(item.getTitle())) return item;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
