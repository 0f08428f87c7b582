package com.beltezo.sms.ui.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiClient2;
import unnamed.HostConfig;
import unnamed.MessageItem;
import unnamed.MessageRepository;
import unnamed.PushTask;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    /** A message from the message server opens in its detail screen and is then read. */
    @Test
    public void serverMessageShowsAndBecomesRead() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        ApiClient2.getInstance().postForString(HostConfig.messageHost + "message/add",
                "{\"MessageID\":9101,\"MessageClass\":\"KNDY\",\"Title\":\"还款提醒\",\"Content\":\"5日前还款3000元\",\"SendTime\":1700000000000}",
                new HashMap<>());
        new PushTask(app, true).fetch();
        MessageItem message = MessageRepository.getInstance().queryLatest(0, 151);

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                MessageDetailActivity.createIntent(app, message.getId(), false)).setup().get();
        assertEquals("还款提醒", ((TextView) detail.findViewById(R.id.message_title_tv)).getText().toString());
        assertEquals("5日前还款3000元", ((TextView) detail.findViewById(R.id.message_content_tv)).getText().toString());
        assertEquals(1, MessageRepository.getInstance().queryLatest(1, 151).getCount());
    }
}
