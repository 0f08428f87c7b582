package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

    private static MessageItem message(int type, int readStatus, String content, String extraInfo) {
        MessageItem item = new MessageItem();
        item.type = type;
        item.readStatus = readStatus;
        item.content = content;
        item.extraInfo = extraInfo;
        item.time = System.currentTimeMillis();
        return item;
    }

    /** An unread row shows the red point, a read one hides it; a community notice takes author, title and text from its JSON. */
    @Test
    public void rowsShowReadStateAndCommunityNotice() {
        MessageItem unread = message(150, 0, "账单已出", null);
        MessageItem read = message(150, 1, "还款成功", null);
        MessageItem notice = message(152, 0, "", "{\"author\":\"小王\",\"title\":\"回复了你\",\"content\":\"谢谢分享\"}");
        MessageListAdapter adapter = new MessageListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(unread, read, notice));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View unreadRow = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, unreadRow.findViewById(R.id.message_red_point_iv).getVisibility());
        assertEquals("账单已出", ((TextView) unreadRow.findViewById(R.id.message_content_tv)).getText().toString());
        View readRow = adapter.getView(1, null, parent);
        assertEquals(View.GONE, readRow.findViewById(R.id.message_red_point_iv).getVisibility());

        View noticeRow = adapter.getView(2, null, parent);
        assertEquals("小王 ", ((TextView) noticeRow.findViewById(R.id.message_author_tv)).getText().toString());
        assertEquals("回复了你", ((TextView) noticeRow.findViewById(R.id.message_title_tv)).getText().toString());
        assertEquals("谢谢分享", ((TextView) noticeRow.findViewById(R.id.message_content_tv)).getText().toString());
    }
}
