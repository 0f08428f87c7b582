/*
 * Dialog-styled activity that shows one operational message by id and offers buttons whose meaning
 * depends on the message's bizType. onCreate rejects a missing "msgId" and keeps the window open
 * on outside touches. It then starts an asynchronous load: the background step stores the message
 * in a field, and the success callback fills the texts. When the message's extra info parses to
 * bizType 100, the negative button is shown and relabelled, and the positive button opens
 * auto-upgrade before closing. For every other type, positive and negative both just close.
 */
package com.beltezo.sms.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import unnamed.AppRouter;
import unnamed.BaseObserver;
import unnamed.ConfigParser;
import unnamed.MessageItem;
import unnamed.MessageRepository;
import unnamed.ValueHolder3;
import unnamed.TaskScheduler;

/**
 * 消息处理对话框
 */
public class MessageHandleDialog extends BaseActivity implements View.OnClickListener {
    public final String TAG = "MessageHandleDialog";
    public final String BIZ_TYPE_KEY = "bizType";
    public final int upgradeType = 100; // 自动升级类型

    public MessageItem message;
    /**
     * Read from the "msgId" extra in onCreate; -1 means the extra was absent.
     */
    public long msgId; // 传入的msgId
    /**
     * Stays 0 until the load succeeds, so a positive tap before then closes without opening the
     * upgrade.
     */
    public int bizType = 0; // 消息类型

    public TextView titleTv;
    public TextView messageTv;
    public Button negativeBtn;
    public Button neutralBtn;
    public Button positiveBtn;

    public static Intent createIntent(Context context, long msgId) {
        Intent intent = new Intent(context, MessageHandleDialog.class);
        intent.putExtra("msgId", msgId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 后台加载消息
     */
    private ValueHolder3 loadMessageInBackground() throws Exception {
        message = MessageRepository.getInstance().getMessage(msgId);
        // Called from the task given to TaskScheduler.runAsync; the message travels through the
        // field, and the returned holder carries no value.
        return ValueHolder3.of(null);
    }


    /**
     * 初始化界面
     */
    public final void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        messageTv = (TextView) findViewById(R.id.message_tv);
        negativeBtn = (Button) findViewById(R.id.negative_btn);
        neutralBtn = (Button) findViewById(R.id.neutral_btn);
        positiveBtn = (Button) findViewById(R.id.positive_btn);
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        negativeBtn.setOnClickListener(this);
        neutralBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
    }

    /**
     * 加载运营消息详情
     */
    public final void loadDetailAsync() {
        TaskScheduler.runAsync(() -> MessageHandleDialog.this.loadMessageInBackground())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        // No stored message means the id matched nothing, so the dialog closes
                        // without showing anything.
                        if (message == null) {
                            finish();
                            return;
                        }
                        titleTv.setText(message.getTitle());
                        messageTv.setText(message.getContent());

                        // bizType 为 100 时表示自动升级消息
                        String extraInfo = message.getExtraInfo();
                        // Example: extra info that yields bizType 100 turns this into the upgrade
                        // prompt; any other value keeps the default layout and labels.
                        bizType = ConfigParser.getInt(extraInfo, BIZ_TYPE_KEY);
                        if (bizType == upgradeType) {
                            // 升级消息：显示暂不升级和立刻升级按钮
                            negativeBtn.setVisibility(View.VISIBLE);
                            negativeBtn.setText("暂不升级");
                            positiveBtn.setText("立刻升级");
                        }
                    }
                });
    }


    public final void initData() {
        loadDetailAsync();
    }

    /**
     * 关闭对话框
     */
    public final void closeDialog() {
        finish();
    }

    /**
     * 中间按钮事件
     */
    public final void onNeutralClick() {

    }

    /**
     * 确定按钮事件
     */
    public final void onPositiveClick() {
        // bizType is the value set by the load callback, or 0 if it has not run yet.
        if (bizType == upgradeType) {
            AppRouter.openAutoUpgrade(false);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.negative_btn:
                closeDialog();
                break;
            case R.id.neutral_btn:
                onNeutralClick();
                break;
            case R.id.positive_btn:
                onPositiveClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_handle_dialog);
        msgId = getIntent().getLongExtra("msgId", -1);
        if (msgId == -1) {
            finish();
            return;
        }
        // Touches outside the window do not finish this activity.
        setFinishOnTouchOutside(false);
        initViews();
        // The load starts before the listeners are bound; clicks that arrive before it completes
        // see bizType 0.
        initData();
        bindListeners();
    }
}
