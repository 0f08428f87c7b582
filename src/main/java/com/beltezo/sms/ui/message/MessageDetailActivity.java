/*
 * Displays one message by id, marks it read, and lets the user delete it after a confirmation
 * dialog. onCreate looks up the views and binds the delete button before loadMessage runs.
 * loadMessage reads the "MessageId" extra, fetches the message from the shared MessageRepository
 * and fills the title and highlighted content. Marking read and deleting both call
 * MessageCountUpdater, so the unread count follows. Deletion also posts
 * "com.beltezo.updateMessage" on the EventBus and then leaves through onBackPressed.
 */
package com.beltezo.sms.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.DialogUtils2;
import unnamed.EventBus;
import unnamed.MessageCountUpdater;
import unnamed.MessageItem;
import unnamed.MessageRepository;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.TitleBarHelper;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener{
    public MessageItem message;
    public final MessageRepository messageManager = MessageRepository.getInstance();
    public TextView titleTv;
    public TextView contentTv;
    public Button deleteBtn;

    public static Intent createIntent(Context context, long messageId, boolean newTaskFlag){
        Intent loadInboxIntent = new Intent(context, MessageDetailActivity.class);
        // Only callers that ask for it get FLAG_ACTIVITY_NEW_TASK, which Android needs when an
        // activity is started from a non-activity context.
        if (newTaskFlag){
            loadInboxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        loadInboxIntent.putExtra("MessageId", messageId);
        return loadInboxIntent;
    }

    private void onDeleteConfirm(DialogInterface dialog, int which){
        // Even with no loaded message the screen still goes back, so confirming always closes it.
        if (message != null){
            messageManager.deleteMessage(message.getId(), true);
            MessageCountUpdater.update(AppContextHolder.appContext);
            EventBus.send("com.beltezo.updateMessage");
        }
        onBackPressed();
    }
    private void onDeleteCancel(DialogInterface dialog, int which){
        // Turns back on the button that onClick disabled when the dialog opened.
        deleteBtn.setEnabled(true);
    }
    public final void initViews(){
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle("消息详情");
        titleTv = (TextView)findViewById(R.id.message_title_tv);
        contentTv  = (TextView)findViewById(R.id.message_content_tv);
        deleteBtn = (Button)findViewById(R.id.delete_btn);
    }

    @Override
    public void initPageParams(Map<String, String> pageParamsHolder) {
        pageParamsHolder.put("ActivityName", "MessageDetailActivity");
    }

    public final void bindListeners(){
        deleteBtn.setOnClickListener(this);
    }

    public final void loadMessage(){
        // A message already held in the field is reused, so the lookup, mark-read and count update
        // run only on the first call.
        if (message == null) {
            Intent intent = getIntent();
            long msgId = intent.getLongExtra("MessageId", 0);
            // 0 is both the extra's default and an invalid id: a missing extra shows a toast and
            // returns before any view is filled.
            if (msgId == 0) {
                ToastUtils.show("参数错误!");
                return;
            }
            message = messageManager.getMessage(msgId);
            // A null result or a message with id 0 counts as gone, and the screen closes.
            if (message == null || message.getId() == 0) {
                ToastUtils.show("此消息已不存在!");
                finish();
                return;
            }
            MessageRepository.getInstance().markRead(msgId, true);
            MessageCountUpdater.update(AppContextHolder.appContext);
        }

        titleTv.setText(message.getTitle());
        int color = getResources().getColor(R.color.account_child_expend);
        contentTv.setText(StringUtils.highlight(message.getContent(),color));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_btn){
            // Disabled while the dialog is up so repeated taps cannot open more dialogs; only the
            // cancel path enables it again.
            deleteBtn.setEnabled(false);
            DialogInterface.OnClickListener confirmListener = (dialog, which) -> onDeleteConfirm(dialog,which);
            DialogInterface.OnClickListener cancelListener = (dialog, which) -> onDeleteCancel(dialog,which);
            DialogUtils2.showDeleteConfirmDialog(activityContext, confirmListener,
                    cancelListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);
        initViews();
        bindListeners();
        loadMessage();
    }
}
