package com.beltezo.sms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.sms.SmsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
public class HandleFeideeMsgServiceTest {

    /** A message fetched from the message server, tapped as a push, is marked read and its screen opens. */
    @Test
    public void tappedPushMarksItsMessageReadAndOpensItsScreen() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        ApiClient2.getInstance().postForString(HostConfig.messageHost + "message/add",
                "{\"MessageID\":9001,\"MessageClass\":\"KNXT\",\"Title\":\"账单已出\",\"Content\":\"本期应还1200.00元\",\"SendTime\":1700000000000}",
                new HashMap<>());
        new PushTask(app, false).fetch();
        MessageItem unread = MessageRepository.getInstance().queryLatest(0, 150);
        assertEquals("账单已出", unread.getTitle());

        Intent nav = new Intent(app, SmsDetailActivity.class);
        Robolectric.buildIntentService(HandleFeideeMsgService.class).get().onHandleIntent(
                HandleFeideeMsgService.createIntent(app, "open", "user", 9001, unread.getId(), nav));
        assertEquals(1, MessageRepository.getInstance().queryLatest(1, 150).getCount());
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(SmsDetailActivity.class.getName()));
    }
}
