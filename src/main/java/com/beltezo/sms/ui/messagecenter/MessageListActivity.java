package com.beltezo.sms.ui.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.remind.RemindSettingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.BaseObserver;
import unnamed.StringUtils;
import unnamed.MessageCountUpdater;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.NotificationHelper;
import unnamed.MessageItem;
import unnamed.MessageIntentHelper;
import unnamed.MessageListAdapter;
import unnamed.MessageRepository;
import unnamed.TitleBarHelper;
import unnamed.ValueHolder3;
import unnamed.CollectionUtils2;

/**
 * 信息盒子页面
 *
 * "/app/_messageList"
 *
 */
@Route(path = "/app/_messageList")
public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "MessageListActivity";
    private static final String KEY_MESSAGE_TYPE = "keyMessageType";

    // Layouts
    public TitleBarHelper titleBar;
    public ListView messageListView;
    public TextView unreadCountText;
    public Button ignoreButton;
    public RelativeLayout titleLayout;
    public ImageView placeholderImage;
    public TextView noMessageText;
    // Services & adapter
    public MessageRepository messageRepository;
    public MessageListAdapter messageAdapter;
    // Data
    public List<MessageItem> unreadMessages;
    public List<MessageItem> readMessages;
    public List<MessageItem> allMessages;
    public int unreadCount;
    public int[] messageTypes;
    public int messageType;
    @Autowired(name = "messageClass")
    public String messageClass;

    public static void launch(Context context, int messageType) {
        context.startActivity(createIntent(context, messageType));
    }

    public static Intent createIntent(Context context, int messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MESSAGE_TYPE, messageType);
        intent.putExtras(bundle);
        return intent;
    }

    public final void bindViews() {
        messageListView = (ListView) findViewById(R.id.message_list_lv);
        unreadCountText = (TextView) findViewById(R.id.not_read_message_count_tv);
        ignoreButton = (Button) findViewById(R.id.ignore_not_read_btn);
        titleLayout = (RelativeLayout) findViewById(R.id.message_title_rl);
        placeholderImage = (ImageView) findViewById(R.id.no_message_placeholder_iv);
        noMessageText = (TextView) findViewById(R.id.no_message_tv);
    }

    public final void bindListeners() {
        messageListView.setOnItemClickListener(this);
        ignoreButton.setOnClickListener(this);
    }

    public final void resolveMessageType() {
        if (StringUtils.isNotEmpty(messageClass)) {
            TLogWrapper.logTagged(TAG, "mMessageClass:" + messageClass);
            switch (messageClass) {
                case "KNDY":
                    messageType = 151;
                    break;
                case "KNSQ":
                    messageType = 152;
                    break;
                case "KNXT":
                default:
                    messageType = 150;
                    break;
            }
        } else {
            messageType = getIntent().getIntExtra(KEY_MESSAGE_TYPE, 150);
        }

        titleBar = new TitleBarHelper(this);
        switch (messageType) {
            case 150:
                titleBar.setTitle("系统消息");
                break;
            case 151:
                titleBar.setTitle("订阅消息");
                break;
            case 152:
                titleBar.setTitle("社区通知");
                break;
        }
        titleBar.setRightText("设置");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindSettingActivity.start(activityContext);
            }
        });
        messageRepository = MessageRepository.getInstance();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ignore_not_read_btn) {
            messageRepository.markAllAsRead(messageType);
            MessageCountUpdater.update(activityContext);
            reloadMessages();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_activity);
        ARouter.getInstance().inject(this);
        bindViews();
        resolveMessageType();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageItem message = messageAdapter.getItem(position);
        long messageId = message.getNotificationId();
        if (messageId != -1) {
            NotificationHelper.cancel(activityContext, (int) messageId);
        }
        MessageIntentHelper.handleNotification(activityContext, message, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
    }

    public final void updateEmptyState(List<MessageItem> list) {
        if (CollectionUtils2.isCollectionEmpty(list)) {
            placeholderImage.setVisibility(View.VISIBLE);
            noMessageText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        } else {
            placeholderImage.setVisibility(View.GONE);
            noMessageText.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
        placeholderImage.invalidate();
        noMessageText.invalidate();
        titleLayout.invalidate();
    }

    public void refreshMessages() {
        TaskScheduler.fromCallable(new Callable<ValueHolder3>() {
            @Override
            public ValueHolder3 call() throws Exception {
                return loadMessages();
            }
        }).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object result) {
                allMessages = new ArrayList<>();
                allMessages.addAll(unreadMessages);
                allMessages.addAll(readMessages);
                unreadCount = unreadMessages.size();
                updateUnreadCountText(unreadCount);
                messageAdapter = new MessageListAdapter(activity, allMessages);
                messageListView.setAdapter(messageAdapter);
                messageListView.setClickable(false);
                updateEmptyState(allMessages);
            }
        });
    }

    private ValueHolder3 loadMessages() throws Exception {
        messageTypes = new int[]{messageType};
        unreadMessages = messageRepository.queryMessages(0, messageTypes);
        readMessages = messageRepository.queryMessages(1, messageTypes);
        TLogWrapper.logTagged(TAG, "mUnreadMessageNum:" + unreadMessages.size() + ",mHasReadMessagesNum:" + readMessages.size());
        TLogWrapper.logTagged(TAG, "unread messages:" + unreadMessages.toString());
        TLogWrapper.logTagged(TAG, "hasRead messages:" + readMessages.toString());
        return ValueHolder3.of(null);
    }

    public final void reloadMessages() {
        allMessages.clear();
        unreadMessages = messageRepository.queryMessages(0, messageTypes);
        readMessages = messageRepository.queryMessages(1, messageTypes);
        unreadCount = unreadMessages.size();
        updateUnreadCountText(unreadCount);
        allMessages.addAll(unreadMessages);
        allMessages.addAll(readMessages);
        messageAdapter.setMessages(allMessages);
        messageAdapter.notifyDataSetChanged();
        updateEmptyState(allMessages);
    }

    public final void updateUnreadCountText(int count) {
        unreadCountText.setText(String.format("未读消息（%d）", count));
    }
}
