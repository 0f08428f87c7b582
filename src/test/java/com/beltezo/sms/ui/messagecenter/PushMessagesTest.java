package com.beltezo.sms.ui.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.service.PushHandleService;
import com.beltezo.sms.ui.help.HelpAndFeedbackActivity;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.message.MessageDetailActivity;
import com.fenritra.app.loan.ui.LoanWebBrowserActivity;
import com.fenritra.usercenter.UserCenterTest;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient2;
import unnamed.HostConfig;
import unnamed.MessageItem;
import unnamed.MessageRepository;
import unnamed.RouteChecker;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /** The push's fetch-messages command brings the server's new message into the store, unread. */
    @Test
    public void fetchCommandStoresTheServersMessage() throws Exception {
        Screens.hostServices();
        postMessage(9401, "账单已出", "本月账单已出", 1800000000000L);

        Robolectric.buildService(PushHandleService.class,
                new Intent().putExtra("pushMsgStr", "{\"cmd\":\"FetchFeideeMessage\"}")).create().startCommand(0, 1);
        assertEquals(0, waitForMessage("账单已出").getReadStatus());
    }

    /** A message tapped in its list opens its detail, read; 删除 confirmed drops it from the store. */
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

    /** Signed in, a pushed /myLoan message tapped in its list opens the loan browser at the loan page, an /app/onlineKefu one the contact page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void routedLinkMessagesOpenTheirPages() throws Exception {
        UserCenterTest.smsLogin("13800138071");
        postMessage(9403, "我的借款", RouteChecker.uriBuilder().path("/myLoan").build().toString(), 1800000000001L);
        postMessage(9404, "联系客服", RouteChecker.uriBuilder().path("/app/onlineKefu").build().toString(), 1800000000002L);
        Robolectric.buildService(PushHandleService.class,
                new Intent().putExtra("pushMsgStr", "{\"cmd\":\"FetchFeideeMessage\"}")).create().startCommand(0, 1);
        waitForMessage("联系客服");
        MessageListActivity list = (MessageListActivity) Screens.start(MessageListActivity.createIntent(RuntimeEnvironment.getApplication(), 150));

        Intent loans = tapRow(list, "我的借款");
        assertEquals(LoanWebBrowserActivity.class.getName(), loans.getComponent().getClassName());
        Activity browser = Screens.start(loans);
        Screenshots.save(browser, "pushed_my_loan"); // the page's title comes with the page, which the host's WebView does not load
        ViewGroup page = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(RouteChecker.getInstance().getMyLoanUrl(), shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
        Intent contact = tapRow(list, "联系客服");
        assertEquals(HelpAndFeedbackActivity.class.getName(), contact.getComponent().getClassName());
        Screenshots.save(Screens.start(contact), "pushed_online_kefu");
    }

    /** A pushed page link that names no page (fenritra://app/pageDirect, no directId) opens the home page when tapped. */
    @Test
    public void pageLinkWithoutPageOpensHome() throws Exception {
        Screens.hostServices();
        postMessage(9405, "页面直达", "fenritra://app/pageDirect", 1800000000003L);
        Robolectric.buildService(PushHandleService.class,
                new Intent().putExtra("pushMsgStr", "{\"cmd\":\"FetchFeideeMessage\"}")).create().startCommand(0, 1);
        waitForMessage("页面直达");
        MessageListActivity list = (MessageListActivity) Screens.start(MessageListActivity.createIntent(RuntimeEnvironment.getApplication(), 150));
        assertEquals(HomeActivity.class.getName(), tapRow(list, "页面直达").getComponent().getClassName());
    }

    /** Taps the row of the message of this title in the list (laid out once the list has loaded); the page it starts. */
    private static Intent tapRow(MessageListActivity list, String title) throws Exception {
        ListView rows = list.findViewById(R.id.message_list_lv);
        for (int i = 0; i < 250 && rows.getChildCount() < 2; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        int row = 0;
        while (!title.equals(((MessageItem) rows.getAdapter().getItem(row)).getTitle())) row++;
        Screens.tap(rows.getChildAt(row - rows.getFirstVisiblePosition()));
        // a list runs its item click once the row has shown pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
